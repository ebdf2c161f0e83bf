/*
 * Feeds an expandable list of SortGroup rows, each expanding into SortOption children drawn as a
 * title with a radio button. Groups come either from a TwoGroupSortConfig built from resource ids
 * and a sort type, or from a list the caller passes in. Group and child rows are inflated once and
 * then recycled through holder objects stored as view tags. Each radio button shows whether its
 * group marks that child as selected, and each group row shows the group title beside the selected
 * option's title.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

public class ExpandableAdapter extends BaseExpandableListAdapter {
   private ArrayList groups;
   private LayoutInflater inflater;
   private TwoGroupSortConfig config;

   public ExpandableAdapter(Context context, int groupNamesRes, int names1Res, int ids1Res, int names2Res, int ids2Res, int sortType) {
      this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
      this.config = new TwoGroupSortConfig(context, groupNamesRes, names1Res, ids1Res, names2Res, ids2Res, sortType);
      // The config reads saved selections and builds the groups, so the list is filled before the
      // first getView call.
      this.reloadGroups();
   }

   /** Groups built by the caller (e.g. MarketGroupLoader) instead of a TwoGroupSortConfig. */
   public ExpandableAdapter(Context context, ArrayList groups) {
      this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
      // No config is created here, so reloadGroups must not be called on an adapter built this
      // way.
      this.groups = groups;
   }

   public Object getChild(int groupPosition, int childPosition) {
      return ((SortGroup)this.groups.get(groupPosition)).getOption(childPosition);
   }

   public long getChildId(int groupPosition, int childPosition) {
      // Ids are plain positions, which is why hasStableIds returns false.
      return (long)childPosition;
   }

   public int getChildrenCount(int groupPosition) {
      return ((SortGroup)this.groups.get(groupPosition)).getChildCount();
   }

   public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
      ChildViewHolder holder;
      // A null convertView means no row can be recycled, so a new one is inflated and its holder
      // is attached as the tag.
      if(convertView == null) {
         convertView = this.inflater.inflate(R.layout.view_expandable_list_item, null);
         holder = new ChildViewHolder(this);
         holder.title = (TextView)convertView.findViewById(R.id.item_title);
         holder.radioButton = (RadioButton)convertView.findViewById(R.id.item_radiobutton);
         convertView.setTag(holder);
      } else {
         holder = (ChildViewHolder)convertView.getTag();
      }

      SortOption option = ((SortGroup)this.groups.get(groupPosition)).getOption(childPosition);
      SortGroup group = (SortGroup)this.groups.get(groupPosition);
      // If the option is null, a recycled row keeps the text and check state it last showed.
      if(option != null) {
         holder.title.setText(option.getTitle());
         // The check state comes from the group, so only the group's selected child shows as
         // checked.
         holder.radioButton.setChecked(group.isItemSelected(childPosition));
      }

      return convertView;
   }

   public Object getGroup(int groupPosition) {
      return this.groups.get(groupPosition);
   }

   public int getGroupCount() {
      return this.groups.size();
   }

   public long getGroupId(int groupPosition) {
      return (long)groupPosition;
   }

   public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
      GroupViewHolder2 holder;
      if(convertView == null) {
         convertView = this.inflater.inflate(R.layout.view_expandable_list_group, null);
         holder = new GroupViewHolder2(this);
         holder.title = (TextView)convertView.findViewById(R.id.group_title);
         holder.selectItemTitle = (TextView)convertView.findViewById(R.id.group_selectitem_title);
         convertView.setTag(holder);
      } else {
         holder = (GroupViewHolder2)convertView.getTag();
      }

      SortGroup group = (SortGroup)this.groups.get(groupPosition);
      if(group != null) {
         holder.title.setText(group.getTitle());
         // The group row shows which option is currently chosen beside the group's own title.
         holder.selectItemTitle.setText(group.getSelectedTitle());
      }

      return convertView;
   }

   public boolean hasStableIds() {
      return false;
   }

   public boolean isChildSelectable(int groupPosition, int childPosition) {
      return true;
   }

   public void refreshData() {
      // Neither reloadGroups nor setGroup notifies the list, so call this after them to redraw.
      this.notifyDataSetChanged();
   }

   public void reloadGroups() {
      // Takes the config's own list as it is, so changes through setGroup also show in the
      // config's list.
      this.groups = this.config.getGroups();
   }

   public void setGroup(int groupPosition, SortGroup group) {
      this.groups.set(groupPosition, group);
   }
}
