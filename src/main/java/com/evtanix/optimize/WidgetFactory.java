package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds widgets from kernel nodes, inflating the layout mapped from each config's layout key.
 */
public class WidgetFactory extends PageFactory
{
  @Override
  public BaseWidget createPage(int index)
  {
    int temp = 0;
    BaseWidget widget = null;
    PageConfig model = findModel(index);
    if (model != null) {
      int j = model.getLinkId();
      if (j != 0) {
        temp = model.getPageId();
        model = findModel(j);
      }
    }
    if (model != null) {
      index = getViewId(model.getLayoutKey());
      if (index != 0) {
        ViewGroup localObject = (ViewGroup)inflateLayout(index);
        switch (model.getWidgetKind()) {
        case 9:
          PageQueue pageQueue = new PageQueue(model, localObject);
          widget = pageQueue;
          pageQueue.addPages(createChildWidgets(model), temp);
          break;
        case 10:
          widget = new DialogPage(model, localObject);
          break;
        case 12:
          widget = new TabNavigationPage(model, localObject);
          break;
        default:
          widget = new BasePage(model, localObject);
          break;
        }
      }
    }
    return widget;
  }

  /**
   * Array slots stay null for entries that are not PageItem. Returns null when there are no
   * children.
   */
  private BaseWidget[] createChildWidgets(PageConfig paramPageConfig) {
    BaseWidget widgets[] = null;
    int i = paramPageConfig.getChildCount();
    if (i > 0) {
      widgets = new BaseWidget[i];
      for (int j = 0; j < i; j++) {
        EntryNode localEntryNode = paramPageConfig.getEntry(j);
        if ((localEntryNode instanceof PageItem)) {
          localEntryNode = adjustItem(localEntryNode);
          widgets[j] = createSimpleWidget(((PageItem)localEntryNode).getItemId());
        }
      }
    }
    return widgets;
  }

  /**
   * When the "qsid" setting is "1000", items 2214 and 2223 are changed in place to 2502.
   */
  private EntryNode adjustItem(EntryNode paramEntryNode) {
    Object localObject = new DeviceInfoBuilder(AppContext.getActivityHolder().getActivity());
    String value = ((DeviceInfoBuilder)localObject).getConfigValue("qsid");
    if ((value != null) && (!"".equals(value)) && (value.equals("1000"))) {
      switch (((PageItem)paramEntryNode).getItemId()) {
      case 2214:
      case 2223:
        ((PageItem)paramEntryNode).setItemId(2502);
      }
    }
    return paramEntryNode;
  }

  /**
   * Unlike createPage, a widget is still created with a null container when the layout id is 0.
   */
  private BaseWidget createSimpleWidget(int index) {
    BaseWidget localObject = null;
    Object localPage = null;
    PageConfig model = findModel(index);
    if (model != null) {
      index = getViewId(model.getLayoutKey());
      if (index != 0) {
        localPage = (ViewGroup)inflateLayout(index);
      }
      int j = model.getWidgetKind();
      if (j == 12) {
        localObject = new TabNavigationPage(model, (ViewGroup)localPage);
      } else {
        localObject = new BasePage(model, (ViewGroup)localPage);
      }
    }
    return localObject;
  }

  private PageConfig findModel(int index) {
    PageConfig localObject = null;
    Node2 node = this.kernel.getNode(index);
    if ((node instanceof PageConfig)) {
      localObject = (PageConfig)node;
    }
    return localObject;
  }

  /**
   * Inflates without a parent; returns null when there is no activity host.
   */
  public View inflateLayout(int paramInt) {
    View localView = null;
    AbstractUIManager host = AppContext.getActivityHolder();
    if (host != null) {
      LayoutInflater inflater = host.getActivity().getLayoutInflater();
      localView = inflater.inflate(paramInt, null);
    }
    return localView;
  }

  private int getViewId(int index) {
    return PageLayoutTable.getLayoutId(index);
  }
}
