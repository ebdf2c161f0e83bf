/*
 * Builds page widgets from configuration nodes held by the kernel. createPage follows a model's
 * link to another model, inflates the layout that PageLayoutTable maps the model's layout key to,
 * and chooses the widget class from the widget kind. A queue widget (kind 9) gets child widgets
 * from createChildWidgets and createSimpleWidget, with the original page id as its default.
 * Layouts are inflated through the activity held by AppContext.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class WidgetFactory extends PageFactory
{
  @Override
  public BaseWidget createPage(int index)
  {
    int defaultPageId = 0;
    BaseWidget widget = null;
    PageConfig model = findModel(index);
    if (model != null) {
      // A nonzero link id redirects to another model, and the first model's page id becomes the
      // queue's default page. For example, model 5 with link 8 builds from model 8 and keeps model
      // 5's page id.
      int linkId = model.getLinkId();
      if (linkId != 0) {
        defaultPageId = model.getPageId();
        model = findModel(linkId);
      }
    }
    if (model != null) {
      index = getViewId(model.getLayoutKey());
      // A layout id of 0 means no layout, and createPage then returns null.
      if (index != 0) {
        ViewGroup container = (ViewGroup)inflateLayout(index);
        // Kinds 9, 10 and 12 give queue, dialog and tab navigation pages; any other kind gives a
        // BasePage.
        switch (model.getWidgetKind()) {
        case 9:
          PageQueue pageQueue = new PageQueue(model, container);
          widget = pageQueue;
          pageQueue.addPages(createChildWidgets(model), defaultPageId);
          break;
        case 10:
          widget = new DialogPage(model, container);
          break;
        case 12:
          widget = new TabNavigationPage(model, container);
          break;
        default:
          widget = new BasePage(model, container);
          break;
        }
      }
    }
    return widget;
  }

  /**
   * Has one slot per child, and slots for entries that are not PageItem stay null. Returns null
   * when there are no children.
   */
  private BaseWidget[] createChildWidgets(PageConfig config) {
    BaseWidget widgets[] = null;
    int childCount = config.getChildCount();
    if (childCount > 0) {
      widgets = new BaseWidget[childCount];
      for (int j = 0; j < childCount; j++) {
        EntryNode entry = config.getEntry(j);
        if (entry instanceof PageItem) {
          entry = adjustItem(entry);
          widgets[j] = createSimpleWidget(((PageItem)entry).getItemId());
        }
      }
    }
    return widgets;
  }

  /**
   * When the device config value qsid is 1000, item ids 2214 and 2223 are rewritten to 2502 on the
   * entry object itself, before the child widget is looked up.
   */
  private EntryNode adjustItem(EntryNode entry) {
    Object deviceInfo = new DeviceInfoBuilder(AppContext.getActivityHolder().getActivity());
    String value = ((DeviceInfoBuilder)deviceInfo).getConfigValue("qsid");
    if ((value != null) && (!"".equals(value)) && (value.equals("1000"))) {
      switch (((PageItem)entry).getItemId()) {
      case 2214:
      case 2223:
        ((PageItem)entry).setItemId(2502);
      }
    }
    return entry;
  }

  /**
   * Unlike createPage, this ignores the link id, and a missing layout still yields a widget with a
   * null container; only kind 12 differs from BasePage here.
   */
  private BaseWidget createSimpleWidget(int index) {
    BaseWidget widget = null;
    Object container = null;
    PageConfig model = findModel(index);
    if (model != null) {
      index = getViewId(model.getLayoutKey());
      if (index != 0) {
        container = (ViewGroup)inflateLayout(index);
      }
      int kind = model.getWidgetKind();
      if (kind == 12) {
        widget = new TabNavigationPage(model, (ViewGroup)container);
      } else {
        widget = new BasePage(model, (ViewGroup)container);
      }
    }
    return widget;
  }

  /**
   * Returns null when the kernel node at index is not a PageConfig, including when there is no
   * node.
   */
  private PageConfig findModel(int index) {
    PageConfig config = null;
    Node2 node = this.kernel.getNode(index);
    if (node instanceof PageConfig) {
      config = (PageConfig)node;
    }
    return config;
  }

  /**
   * Inflates with no parent; returns null when AppContext has no activity holder.
   */
  public View inflateLayout(int layoutId) {
    View view = null;
    AbstractUIManager host = AppContext.getActivityHolder();
    if (host != null) {
      LayoutInflater inflater = host.getActivity().getLayoutInflater();
      view = inflater.inflate(layoutId, null);
    }
    return view;
  }

  private int getViewId(int index) {
    return PageLayoutTable.getLayoutId(index);
  }
}
