/*
 * Builds a list of TechGroup objects from a JSON document named netmodel.xml. loadTechModel opens
 * the first copy it can find, trying the network file, then the cache file, then the bundled
 * asset. It reads that copy into one string and hands it to parseTechGroups. Parsing turns each
 * group's DRAWLINE entries into CurveDataSet objects keyed by ID, and each line's params into
 * TechEntry objects built through the static LineParamBuilder. Along the way it registers
 * top-position lines and stores each description as a preference through HexinApplication.
 * loadTechModel returns null on any failure.
 */
package com.evtanix.optimize;

import com.evtanix.plat.android.HexinApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TechModelLoader {
   /**
    * Replaced with a fresh builder for every param, so no settings carry over from one param to
    * the next.
    */
   private static LineParamBuilder paramBuilder = null;

   public static List loadTechModel() {
      List groups = null;

      try {
         InputStream stream = openModelStream();
         StringBuilder builder = new StringBuilder();
         BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

         // Lines are joined without their line breaks, which JSON does not need between tokens.
         for(String line = reader.readLine(); line != null; line = reader.readLine()) {
            builder.append(line);
         }

         groups = parseTechGroups(builder.toString());
      } catch (Exception e) {
         try {
            e.printStackTrace();
         } catch (Exception printError) {
            printError.printStackTrace();
         }
      }

      return groups;
   }

   private static InputStream openModelStream() {
      InputStream stream = null;

      try {
         // Sources are tried in order, and a null from one falls through to the next; an
         // IOException ends the search with a null stream.
         stream = CacheFileUtils.openNetFileInputStream("netmodel.xml");
         if (stream == null) {
            stream = CacheFileUtils.openCacheFileInput(HexinApplication.getInstance(), "netmodel.xml");
         }

         if (stream == null) {
            stream = HexinApplication.getInstance().getAssets().open("netmodel.xml");
         }
      } catch (IOException e) {
         e.printStackTrace();
      }

      return stream;
   }

   public static List parseTechGroups(String json) {
      List groups = new ArrayList();

      try {
         // The expected shape is root.techGroups[], each entry with optional group, sid, validId
         // and InvalidID strings and a required tech.DRAWLINE[]. A missing required key throws
         // JSONException, which discards every group parsed so far.
         JSONObject root = new JSONObject(json);
         JSONArray groupArray = root.getJSONArray("techGroups");

         for(int i = 0; i < groupArray.length(); ++i) {
            TechGroup techGroup = new TechGroup();
            JSONObject groupJson = groupArray.getJSONObject(i);
            if (!groupJson.isNull("group")) {
               techGroup.setGroup(Integer.parseInt(groupJson.getString("group")));
            }

            // Id lists are parsed with a comma separator.
            if (!groupJson.isNull("sid")) {
               techGroup.parseSids(groupJson.getString("sid"), ",");
            }

            if (!groupJson.isNull("validId")) {
               techGroup.parseValidIds(groupJson.getString("validId"), ",");
            }

            if (!groupJson.isNull("InvalidID")) {
               techGroup.parseInvalidIds(groupJson.getString("InvalidID"), ",");
            }

            JSONObject techJson = groupJson.getJSONObject("tech");
            Hashtable lines = new Hashtable();
            JSONArray lineArray = techJson.getJSONArray("DRAWLINE");

            // Each line needs datafrom, ver, url, ID, menu_name, index_name and params; techdes is
            // optional, and position defaults to 1.
            for(int j = 0; j < lineArray.length(); ++j) {
               List entries = new ArrayList();
               JSONObject lineJson = lineArray.getJSONObject(j);
               // datafrom, ver and ID are cast to String, so a JSON number there throws
               // ClassCastException, which escapes this method's JSONException handler.
               String dataFromText = (String)lineJson.get("datafrom");
               int dataFrom = Integer.valueOf(dataFromText);
               String version = (String)lineJson.get("ver");
               String url = lineJson.getString("url");
               String idText = (String)lineJson.get("ID");
               String menuName = lineJson.getString("menu_name");
               String techDes = null;
               if (!lineJson.isNull("techdes")) {
                  techDes = lineJson.getString("techdes");
               }

               int position = 1;
               if (!lineJson.isNull("position")) {
                  position = Integer.valueOf(lineJson.getString("position"));
               }

               String indexName = lineJson.getString("index_name");
               int id = Integer.parseInt(idText);
               JSONArray paramArray = lineJson.getJSONArray("params");

               for(int k = 0; k < paramArray.length(); ++k) {
                  TechEntry entry = new TechEntry();
                  paramBuilder = new LineParamBuilder();
                  JSONObject paramJson = paramArray.getJSONObject(k);
                  // Each key that is present goes to the builder as a string: color and dataid
                  // with a comma separator, the other keys with an empty one.
                  if (!paramJson.isNull("color")) {
                     String color = paramJson.getString("color");
                     paramBuilder.setColors(color, ",");
                  }

                  if (!paramJson.isNull("dataid")) {
                     String dataId = paramJson.getString("dataid");
                     paramBuilder.setDataIds(dataId, ",");
                     paramBuilder.setDataIdKeys(dataId, ",");
                  }

                  if (!paramJson.isNull("linewidth")) {
                     String lineWidth = paramJson.getString("linewidth");
                     paramBuilder.setLineWidth(lineWidth, "");
                  }

                  if (!paramJson.isNull("dec")) {
                     String decimal = paramJson.getString("dec");
                     paramBuilder.setDecimal(decimal, "");
                  }

                  if (!paramJson.isNull("lineDesc")) {
                     String lineDesc = paramJson.getString("lineDesc");
                     paramBuilder.setLineDesc(lineDesc, "");
                  }

                  if (!paramJson.isNull("level")) {
                     String level = paramJson.getString("level");
                     paramBuilder.setLevel(level, "");
                  }

                  if (!paramJson.isNull("classid")) {
                     String classId = paramJson.getString("classid");
                     paramBuilder.setClassId(classId, "");
                  }

                  if (!paramJson.isNull("paramdiv")) {
                     String paramDiv = paramJson.getString("paramdiv");
                     paramBuilder.setParamDiv(paramDiv, "");
                  }

                  if (!paramJson.isNull("paramtype")) {
                     String paramType = paramJson.getString("paramtype");
                     paramBuilder.setParamType(paramType, "");
                  }

                  if (!paramJson.isNull("type")) {
                     String lineType = paramJson.getString("type");
                     paramBuilder.setType(lineType, "");
                     // A type of DOTLINE, DRAWTEXT or KLINE, matched case-insensitively, sets a
                     // default exOption; an explicit exOPTION key is applied after this default.
                     if ("DOTLINE".equalsIgnoreCase(lineType)) {
                        paramBuilder.setExOption("100", "");
                     } else if ("DRAWTEXT".equalsIgnoreCase(lineType)) {
                        paramBuilder.setExOption("113", "");
                     } else if ("KLINE".equalsIgnoreCase(lineType)) {
                        paramBuilder.setExOption("105", "");
                     }
                  }

                  if (!paramJson.isNull("exOPTION")) {
                     String exOption = paramJson.getString("exOPTION");
                     paramBuilder.setExOption(exOption, "");
                  }

                  entry.setTechData(paramBuilder.build());
                  entries.add(entry);
               }

               // One CurveDataSet holds all of the line's param entries along with its settings.
               CurveDataSet dataSet = new CurveDataSet(id, entries, false);
               dataSet.setDataOffset(dataFrom);
               dataSet.setCode(url);
               dataSet.setTitle(menuName);
               // Position 0 registers the line's ID with the application as a top-position line.
               if (position == 0) {
                  HexinApplication.getInstance().addTopPositionTech(id);
               }

               // The description is stored under index_name even when techdes was absent, in which
               // case null is passed.
               HexinApplication.getInstance().putPrefValue(indexName, techDes);
               dataSet.setName(indexName);
               dataSet.setMarket(version);
               // Lines are keyed by their parsed ID, so a repeated ID keeps only the last line.
               lines.put(id, dataSet);
            }

            techGroup.setLines(lines);
            groups.add(techGroup);
         }
      } catch (JSONException e) {
         e.printStackTrace();
         groups = null;
      }

      return groups;
   }
}
