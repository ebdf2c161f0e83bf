/*
 * Reads curve.xml from the app assets with a pull parser and builds two lookups: tech definitions
 * by id and curve groups by id. loadCurves opens the asset and sets the shared parser, then
 * parseCurves walks start tags in document order. Each oneline is appended to the most recent
 * tech, each view gives the most recent curve a new map, and each techmodel puts an already parsed
 * tech into that map. Element order therefore matters: a tech must come before its oneline
 * children and before any techmodel naming it, and a view must follow a curve.
 */
package com.evtanix.optimize;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Singleton whose curves and techById maps persist across calls and are never cleared, so parsing
 * again overwrites entries with the same id and keeps the others.
 */
public class CurveConfigReader
{
  /**
   * Must be set by loadCurves before parseCurves runs, since parseCurves reads events from it
   * directly.
   */
  private XmlPullParser parser;
  private static CurveConfigReader instance = null;
  /**
   * Element and attribute names are compared with equals, so the XML must match their case
   * exactly.
   */
  private String curveTag = "curve";
  private String curveIdAttr = "id";
  private String nameAttr = "name";
  private String frameIdAttr = "frameid";
  private String pageIdAttr = "pageid";
  private String viewTag = "view";
  private String techModelTag = "techmodel";
  private String dataIdAttr = "dataid";
  private String hideAttr = "hide";

  private String techTag = "tech";
  /**
   * A tech's "id" becomes its key in techById, while "techid" becomes its key in the maps filled
   * by techmodel elements.
   */
  private String techIdAttr = "id";
  private String techRefAttr = "techid";
  private String techNameAttr = "name";
  private String scaleCountAttr = "scalecount";
  private String hiddenIndexAttr = "hiddenindex";

  private String techDataFromAttr = "tech_data_from";
  private String decimalsAttr = "dec";
  private String divisorAttr = "div";
  private String scaleTypeAttr = "scaletype";
  private String oneLineTag = "oneline";
  /**
   * "hide" and "dataid" also appear among the techmodel names; the element's branch decides which
   * meaning applies.
   */
  private String hideLineAttr = "hide";
  private String colorAttr = "color";
  private String lineDataIdAttr = "dataid";
  private String lineTypeAttr = "linetype";
  private String paramNameAttr = "paramname";
  private String paramDivAttr = "paramdiv";
  private String paramDecAttr = "paramdec";
  private String paramTypeAttr = "paramtype";
  private String classIdAttr = "classid";
  private String lineWidthAttr = "linewidth";
  private String calculateDataIdsAttr = "calculatedataids";
  private String drawDataIdsAttr = "drawdataids";
  private String techTypeAttr = "techtype";
  private String targetTextColorAttr = "targettextcolor";
  private String techParamAttr = "techparam";
  private String syncParamNameAttr = "syncparamname";
  private String isMaxMinEquAttr = "ismaxminequ";
  private String endNameAttr = "endname";
  private String suffixNameAttr = "suffixname";
  /**
   * Replaced at every oneline start, so it holds only that element's attributes until build is
   * called.
   */
  private LineParamBuilder currentParams = null;
  /**
   * Curve id (boxed Integer) to CurveGroup, filled as curve elements are read.
   */
  private HashMap curves = new HashMap();
  /**
   * Tech id to TechInfo, consulted when a techmodel names a tech through its dataid.
   */
  private HashMap techById = new HashMap();

  /**
   * Returns the live map itself, which stays empty until a parse has run.
   */
  public HashMap getCurves()
  {
    return this.curves;
  }

  /**
   * Created on the first call; every later call returns the same reader and therefore the same
   * maps.
   */
  public static CurveConfigReader getInstance()
  {
    if (instance == null)
    {
      instance = new CurveConfigReader();
    }
    return instance;
  }

  private CurveConfigReader()
  {
  }

  /**
   * Loops until END_DOCUMENT (1) and acts only on START_TAG (2); START_DOCUMENT (0), END_TAG (3)
   * and other events do nothing. The locals carry context between events: techInfo is the last
   * tech started, curveGroup the last curve, map the last view's map and modelTech the last tech
   * looked up. Returns the same map held in curves.
   */
  public HashMap parseCurves()
  {
    TechInfo modelTech = null;
    TechInfo techInfo = null;
    CurveGroup curveGroup = null;
    LinkedHashMap map = null;

    // If reading the first event fails, type stays 0 and the loop still starts, moving on through
    // next.
    int type = 0;
    try
    {
      type = this.parser.getEventType();
    }
    catch (XmlPullParserException e)
    {
      e.printStackTrace();
    }

    while (type != 1)
    {
      TechEntry techEntry;
      switch (type)
      {
        case 0:
          break;
        case 2:
          // The tag checks below are separate ifs on the same name, so one start tag matches at
          // most one of them.
          int count = this.parser.getAttributeCount();

          if (this.parser.getName().equals(this.techTag))
          {
            // Attributes absent from the element keep TechInfo's defaults, such as scaleCount 1
            // and hiddenIndex -1.
            techInfo = new TechInfo();

            for (int tech_i = 0; tech_i < count; tech_i++)
            {
              String attrName = this.parser.getAttributeName(tech_i);
              String attrValue = this.parser.getAttributeValue(tech_i);

              if (attrName.equals(this.techIdAttr))
              {
                // The value is parsed twice, once for the field and once for the map key. A tech
                // without an id is never registered, so no techmodel can find it. A non-numeric
                // value throws NumberFormatException, which neither this method nor loadCurves
                // catches.
                techInfo.setKey(Integer.parseInt(attrValue));
                this.techById.put(Integer.parseInt(attrValue), techInfo);
              }
              else if (attrName.equals(this.techNameAttr))
              {
                techInfo.setName(attrValue);
              }
              else if (attrName.equals(this.techRefAttr))
              {
                techInfo.setTechId(Integer.parseInt(attrValue));
              }
              else if (attrName.equals(this.techDataFromAttr))
              {
                techInfo.setFromTechId(Integer.parseInt(attrValue));
              }
              else if (attrName.equals(this.decimalsAttr))
              {
                techInfo.setDecimals(Integer.parseInt(attrValue));
              }
              else if (attrName.equals(this.divisorAttr))
              {
                techInfo.setDivisor(Integer.parseInt(attrValue));
              }
              else if (attrName.equals(this.scaleTypeAttr))
              {
                techInfo.setScaleType(Integer.parseInt(attrValue));
              }
              else if (attrName.equals(this.scaleCountAttr))
              {
                techInfo.setScaleCount(Integer.parseInt(attrValue));
              }
              else if (attrName.equals(this.hiddenIndexAttr))
              {
                techInfo.setHiddenIndex(Integer.parseInt(attrValue));
              }

            }

          }

          if (this.parser.getName().equals(this.oneLineTag))
          {
            techEntry = new TechEntry();
            // A fresh builder for each line keeps values from the previous line out. Every list
            // attribute is passed whole with ',' as separator; a dataid of "5,6", for example, is
            // handed over unsplit.
            this.currentParams = new LineParamBuilder();

            for (int a_i = 0; a_i < count; a_i++)
            {
              String attrName = this.parser.getAttributeName(a_i);
              String attrValue = this.parser.getAttributeValue(a_i);

              if (attrName.equals(this.hideLineAttr))
              {
                // The "hide" attribute value is stored as is: CurveDataSet skips entries whose
                // flag is set, and lines without the attribute keep false and are shown.
                techEntry.setVisible(Boolean.parseBoolean(attrValue));
              }
              else if (attrName.equals(this.lineDataIdAttr))
              {
                this.currentParams.setDataIds(attrValue, ",");
              }
              else if (attrName.equals(this.colorAttr))
              {
                this.currentParams.setColors(attrValue, ",");
              }
              else if (attrName.equals(this.lineTypeAttr))
              {
                this.currentParams.setLineTypes(attrValue, ",");
              }
              else if (attrName.equals(this.paramNameAttr))
              {
                this.currentParams.setParamNames(attrValue, ",");
              }
              else if (attrName.equals(this.paramTypeAttr))
              {
                this.currentParams.setParamTypes(attrValue, ",");
              }
              else if (attrName.equals(this.paramDivAttr))
              {
                this.currentParams.setParamDivs(attrValue, ",");
              }
              else if (attrName.equals(this.paramDecAttr))
              {
                this.currentParams.setParamDecs(attrValue, ",");
              }
              else if (attrName.equals(this.classIdAttr))
              {
                this.currentParams.setClassIds(attrValue, ",");
              }
              else if (attrName.equals(this.calculateDataIdsAttr))
              {
                this.currentParams.setCalculateDataIds(attrValue, ",");
              }
              else if (attrName.equals(this.drawDataIdsAttr))
              {
                this.currentParams.setDrawDataIds(attrValue, ",");
              }
              else if (attrName.equals(this.techTypeAttr))
              {
                this.currentParams.setTechTypes(attrValue, ",");
              }
              else if (attrName.equals(this.targetTextColorAttr))
              {
                this.currentParams.setTargetTextColors(attrValue, ",");
              }
              else if (attrName.equals(this.techParamAttr))
              {
                this.currentParams.setTechParams(attrValue, ",");
              }
              else if (attrName.equals(this.syncParamNameAttr))
              {
                this.currentParams.setSyncParamNames(attrValue, ",");
              }
              else if (attrName.equals(this.isMaxMinEquAttr))
              {
                this.currentParams.setMaxMinEqu(attrValue, ",");
              }
              else if (attrName.equals(this.endNameAttr))
              {
                this.currentParams.setEndNames(attrValue, ",");
              }
              else if (attrName.equals(this.suffixNameAttr))
              {
                this.currentParams.setSuffixNames(attrValue, ",");
              }
              else if (attrName.equals(this.lineWidthAttr))
              {
                this.currentParams.setLineWidths(attrValue, ",");
              }

            }

            // Built only after all attributes are read, then appended to the tech started most
            // recently, so a oneline must follow a tech element.
            techEntry.setTechData(this.currentParams.build());
            techInfo.getEntries().add(techEntry);
          }

          if (this.parser.getName().equals(this.curveTag))
          {
            curveGroup = new CurveGroup();
            for (int cv_i = 0; cv_i < count; cv_i++)
            {
              String attrName = this.parser.getAttributeName(cv_i);
              String attrValue = this.parser.getAttributeValue(cv_i);

              if (attrName.equals(this.curveIdAttr))
              {
                // A second curve with the same id, say two curves with id 3, replaces the first in
                // curves.
                curveGroup.setId(Integer.parseInt(attrValue));
                this.curves.put(Integer.parseInt(attrValue), curveGroup);
              }
              else if (attrName.equals(this.nameAttr))
              {
                curveGroup.setName(attrValue);
              }
              else if (attrName.equals(this.frameIdAttr))
              {
                curveGroup.setFrameId(Integer.parseInt(attrValue));
              }
              else if (attrName.equals(this.pageIdAttr))
              {
                curveGroup.setPageId(Integer.parseInt(attrValue));
              }
            }
          }
          if (this.parser.getName().equals(this.viewTag))
          {
            // The new map collects every following techmodel until the next view; it requires a
            // curve element to have come first.
            map = new LinkedHashMap();
            // Each "view" adds the curve's next map: the first holds the main-chart models, the
            // second the sub-chart ones.
            curveGroup.setTechMap(map);
          }
          if (this.parser.getName().equals(this.techModelTag))
          {
            for (int model_i = 0; model_i < count; model_i++)
            {
              String attrName = this.parser.getAttributeName(model_i);
              String attrValue = this.parser.getAttributeValue(model_i);

              if (attrName.equals(this.dataIdAttr))
              {
                // Looks up only techs already parsed. The result is keyed by that tech's techid,
                // not its id: dataid 12 fetches the tech with id 12 and stores it under its
                // techid, say 40. The LinkedHashMap keeps techmodel order. The same TechInfo
                // object is shared by techById and every map naming it, so hide on one techmodel
                // changes it everywhere.
                modelTech = (TechInfo)this.techById.get(Integer.parseInt(attrValue));

                map.put(modelTech.getTechId(), modelTech);
              }
              else if (attrName.equals(this.hideAttr))
              {
                // Applies to the TechInfo last fetched by dataid, so hide must follow dataid
                // within the element; the parsed value is stored as selected unchanged.
                modelTech.setSelected(Boolean.parseBoolean(attrValue));
              }
            }
          }

          break;
        case 3:
          break;
        default:
          break;
      }

      try
      {
        // A parse error here is logged and ends the loop.
        type = this.parser.next();
      }
      catch (XmlPullParserException e)
      {
        e.printStackTrace();
        // Forcing END_DOCUMENT (1) stops the loop, and whatever was parsed before the error stays
        // in the maps.
        type = 1;
      }
      catch (IOException e)
      {
        e.printStackTrace();
        type = 1;
      }

    }

    return this.curves;
  }

  /**
   * Does nothing when no activity holder exists, leaving the maps as they were. A null encoding in
   * setInput lets the parser detect it from the stream. Only IO and XML setup errors are caught
   * here; they are logged, and the maps keep whatever was parsed.
   */
  public void loadCurves()
  {
    try
    {
      if (AppContext.getActivityHolder() != null)
      {
        InputStream input = AppContext.getActivityHolder().getActivity().getAssets().open("curve.xml");
        this.parser = Xml.newPullParser();
        this.parser.setInput(input, null);
        parseCurves();
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    catch (XmlPullParserException e)
    {
      e.printStackTrace();
    }
  }
}
