/*
 * Adjusts an Android options menu to fit the current page before it is shown. prepareMenu reads
 * the page id and runs a fixed sequence of private steps. Those steps remove items based on config
 * flags, favorites, account state or carrier, and add a missing item by finding its title and icon
 * in the page's data iterator through findMenuEntry. Each added item takes its sort order from the
 * current menu size and gets an icon only when IconResourceMap returns a nonzero id.
 * handleSpecialItem stands apart: it only reports whether one item id is consumed. The listener
 * field is stored but no method in this class calls it.
 */
package com.evtanix.optimize;

import android.view.Menu;
import android.view.MenuItem;

import java.util.Iterator;

public class MenuManager {
    MenuListener listener = null;
    /**
     * Maps a page name plus a numeric code to an id array; toggleWatchlistItem recreates it if it
     * has become null.
     */
    private IdConvertor menuIdCache = new IdConvertor();

    public void setListener(MenuListener listener) {
        if (this.listener != listener) {
            this.listener = listener;
        }
    }

    /**
     * Clears only when the caller passes the listener currently held, so an older listener cannot
     * unregister one set later.
     */
    public void clearListener(MenuListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    /**
     * The steps run in this order, and later steps see items that earlier ones added; id 6002 can
     * be removed by both removeHiddenItems and removeCarrierItem.
     */
    public void prepareMenu(BasePage ui, Menu menu) {
        int pageId = ui.getPageId();
        if (pageId == 2250) {
            removeUserItem(ui, menu);
        }
        if (pageId == 2216) {
            addPersonalItem(ui, menu);
        }
        addStockItem(ui, menu);
        removeHiddenItems(menu);
        removeCarrierItem(ui, menu);
        toggleWatchlistItem(ui, menu);
    }

    /**
     * Returns true only for item 2602 when the config value is exactly 10000, after clearing the
     * whole menu. A missing ConfigStore leaves the value at 0, so the result is false and the menu
     * is untouched, as for every other id.
     */
    public boolean handleSpecialItem(int itemId, Menu menu) {
        boolean bExit = true;
        switch (itemId) {
            case 2602:
                int intValue = 0;
                ConfigStore config = AppContext.getConfigStore();
                if (config != null) {
                    intValue = config.getInt("allow_weituo_login_menu", 0);
                }
                if (intValue != 10000) {
                    bExit = false;
                } else {
                    menu.clear();
                }
                break;
            default:
                bExit = false;
                break;
        }
        return bExit;
    }

    /**
     * Each item is removed only if it is present and its own config flag equals 10000; any other
     * flag value keeps it.
     */
    private void removeHiddenItems(Menu menu) {
        if (menu.findItem(6002) != null) {
            ConfigStore config = AppContext.getConfigStore();
            if (config.getInt("my_zhuanqu_menu", 0) == 10000) {
                menu.removeItem(6002);
            }
        }
        if (menu.findItem(6004) != null) {
            ConfigStore config2 = AppContext.getConfigStore();
            if (config2.getInt("software_share_menu", 0) == 10000) {
                menu.removeItem(6004);
            }
        }
    }

    /**
     * Items 6089 and 6090 exclude each other: a left padding of 10 keeps 6089, and any other value
     * keeps 6090. The other item is removed, and the kept one is added only when it is not already
     * in the menu.
     */
    private void addPersonalItem(BasePage ui, Menu menu) {
        int changeId = 0;
        MenuItem item = menu.findItem(6089);
        MenuItem item2 = menu.findItem(6090);
        if (AppContext.getUserSession().getTradeConfig().getLeftPadding() ==
                10) {
            if (item2 != null) {
                menu.removeItem(6090);
            }
            if (item == null) {
                changeId = 6089;
            }
        } else {
            if (item != null) {
                menu.removeItem(6089);
            }
            if (item2 == null) {
                changeId = 6090;
            }
        }
        if (changeId != 0) {
            Iterator it = ui.getDataIterator();
            if (it != null) {
                FlaggedPair pair = findMenuEntry(it, changeId);
                if (pair != null) {
                    // Order is the current size minus two, floored at zero: a five-item menu gives
                    // 3, and a one-item menu gives 0.
                    int order = menu.size();
                    if (order >= 2) {
                        order -= 2;
                    } else {
                        order = 0;
                    }
                    MenuItem menuItem = menu.add(1, pair.getId(), order, (pair.getKey()));
                    // A returned id of 0 means no icon is known, so the item is left without one.
                    int iconId = IconResourceMap.getIconId(pair.getValue(), 0);
                    if (iconId != 0) {
                        menuItem.setIcon(iconId);
                    }
                }
            }
        }
    }

    /**
     * Items 6000 and 6019 exclude each other, based on whether the page name is in favorites: in
     * favorites keeps 6019, otherwise 6000. Nothing happens unless at least one of the two is
     * already in the menu.
     */
    private void addStockItem(BasePage ui, Menu menu) {
        int targetId = 0;
        String queryKey = ui.getPageName();
        if (queryKey != null) {
            MenuItem removeItem = menu.findItem(6000);
            MenuItem addKeyItem = menu.findItem(6019);
            if (removeItem != null || addKeyItem != null) {
                if (AppContext.isInFavorites(queryKey)) {
                    if (removeItem != null) {
                        menu.removeItem(6000);
                    }
                    if (addKeyItem == null) {
                        targetId = 6019;
                    }
                } else {
                    if (addKeyItem != null) {
                        menu.removeItem(6019);
                    }
                    if (removeItem == null) {
                        targetId = 6000;
                    }
                }
                if (targetId != 0) {
                    Iterator allEntries = ui.getDataIterator();
                    if (allEntries != null) {
                        FlaggedPair targetItem = findMenuEntry(allEntries, targetId);
                        if (targetItem != null) {
                            // Order equals the current size, so with five items the new entry gets
                            // order 5.
                            int order = menu.size();
                            MenuItem finalItem = menu.add(1, targetItem.getId(), order, (targetItem.getKey
                                    ()));
                            int iconStyle = IconResourceMap.getIconId(targetItem.getValue(), 0);
                            if (iconStyle != 0) {
                                finalItem.setIcon(iconStyle);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Linear scan that advances the given iterator, so each call needs a fresh iterator from
     * getDataIterator. Entries that are not FlaggedPair are skipped, and every element must be a
     * StringPair or the cast throws. Returns the first id match, or null when none is found.
     */
    private FlaggedPair findMenuEntry(Iterator allEntries, int pairId) {
        FlaggedPair result = null;
        while (allEntries.hasNext()) {
            StringPair rawPair = (StringPair) allEntries.next();
            if (rawPair instanceof FlaggedPair) {
                FlaggedPair candidate = (FlaggedPair) rawPair;
                if (candidate.getId() == pairId) {
                    result = candidate;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Item 6095 stays only while TradeCapitalManager reports no account; otherwise it is removed.
     */
    private void removeUserItem(BasePage ui, Menu menu) {
        if (menu.findItem(6095) != null) {
            boolean isEmptyAcct = TradeCapitalManager.getInstance().isNoAccount();
            if (!isEmptyAcct) {
                menu.removeItem(6095);
            }
        }
    }

    /**
     * On page 2201 only, item 6002 is removed when the device config value "sp" equals one of
     * three fixed carrier names. A null or empty value skips the check.
     */
    private void removeCarrierItem(BasePage ui, Menu menu) {
        int pageId = ui.getPageId();
        if (pageId == 2201) {
            DeviceInfoBuilder deviceHelper = new DeviceInfoBuilder(AppContext.getActivityHolder()
                    .getActivity());
            String carrierName = deviceHelper.getConfigValue("sp");
            if (carrierName != null && !"".equals(carrierName)) {
                if ("ChinaMobile".equals(carrierName) || "ChinaTelecom".equals(carrierName) ||
                        "ChinaUnicom".equals(carrierName)) {
                    menu.removeItem(6002);
                }
            }
        }
    }

    /**
     * On page 2223, the session value stored under the page name must parse as an int. A null or
     * non-numeric value throws NumberFormatException, which is printed, and the menu is left
     * unchanged. Item 6080 is then shown only when the ids mapped from the cache contain 7030.
     */
    private void toggleWatchlistItem(BasePage ui, Menu menu) {
        int viewId = ui.getPageId();
        if (2223 == viewId) {
            String sessionKey = ui.getPageName();
            if (sessionKey != null) {
                String codeId = AppContext.getSessionValue(sessionKey);
                int menuId;
                try {
                    menuId = Integer.parseInt(codeId);
                } catch (NumberFormatException err) {
                    err.printStackTrace();
                    return;
                }

                int[] mappedIds;
                // A recreated cache gives no mapping for this call, so item 6080 is removed this
                // time.
                if (menuIdCache == null) {
                    menuIdCache = new IdConvertor();
                    mappedIds = null;
                } else {
                    mappedIds = menuIdCache.getCodeIds(sessionKey, menuId);
                }
                boolean doesNotContain = mappedIds == null;

                MenuItem menuItem = menu.findItem(6080);
                Iterator allEntries = ui.getDataIterator();
                if (doesNotContain || !containsId(mappedIds, 7030)) {
                    if (menuItem != null) {
                        menu.removeItem(6080);
                    }
                } else {
                    // The item is already shown, so returning early avoids adding a duplicate.
                    if (menuItem != null) {
                        return;
                    }
                    if (allEntries != null) {
                        FlaggedPair targetPair = findMenuEntry(allEntries, 6080);
                        if (targetPair != null) {
                            int order = menu.size();
                            // This addition uses group 0, while addPersonalItem and addStockItem
                            // add in group 1.
                            MenuItem addedItem = menu.add(0, targetPair.getId(), order, targetPair
                                    .getKey());
                            int iconResId = IconResourceMap.getIconId(targetPair.getValue(), 0);
                            if (iconResId != 0) {
                                addedItem.setIcon(iconResId);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A null array yields false; otherwise the array is scanned linearly and the scan stops at the
     * first match.
     */
    private boolean containsId(int[] ids, int targetId) {
        boolean found = false;
        if (ids != null) {
            for (int i = 0; i < ids.length; i++) {
                if (targetId == ids[i]) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }
}
