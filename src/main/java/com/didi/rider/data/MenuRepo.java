/*
 * Publishes a menu list as this repo's value, always built around a fixed default list parsed once
 * per instance from embedded JSON. loadMenu either takes mock items, when NetConfig.verboseLog is
 * set, or asks the menu service asynchronously. Extra items are spliced into a copy of the default
 * right after its first marked entry. A null reply or an RPC failure publishes the default list
 * itself.
 */
package com.didi.rider.data;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.repo.Repo;
import com.didi.rider.data.mock.MockDataProvider;
import com.didi.rider.net.NetConfig;
import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.RpcServiceFactory;
import com.didi.rider.net.api.RiderAppService;
import com.didi.rider.net.entity.MenuItemEntity;
import com.didi.sdk.logging.Logger2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MenuRepo extends Repo<List<MenuItemEntity>> {

    private Logger2 logger = Loggers.getLogger("MenuRepo");

    private RiderAppService menuService = RpcServiceFactory.createService(RiderAppService.class);

    /**
     * Built at class initialization, so the wallet entry carries whatever NetConfig.h5WalletUrl
     * held at that moment; later changes to that field do not reach this string.
     */
    private static final String menuJson = "[\n" +
            "    {\n" +
            "        \"id\" : 1,\n" +
            "        \"title\" : \"钱包\",\n" +
            "        \"subtitle\" : \"\",\n" +
            "        \"iconUrl\" : \"drawable://2130838183\",\n" +
            "        \"url\" : \"" + NetConfig.h5WalletUrl + "\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"id\" : 2,\n" +
            "        \"title\" : \"行程\",\n" +
            "        \"subtitle\" : \"\",\n" +
            "        \"iconUrl\" : \"drawable://2130838182\",\n" +
            "        \"url\" : \"/main/order\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"id\" : 5,\n" +
            "        \"title\" : \"消息\",\n" +
            "        \"subtitle\" : \"\",\n" +
            "        \"iconUrl\" : \"drawable://2130838179\",\n" +
            "        \"url\" : \"/main/message\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"id\" : 7,\n" +
            "        \"title\" : \"设置\",\n" +
            "        \"subtitle\" : \"\",\n" +
            "        \"iconUrl\" : \"drawable://2130838181\",\n" +
            "        \"url\" : \"/main/setting\"\n" +
            "    }\n" +
            "]";

    /**
     * Gson needs the TypeToken to keep the List element type; this parse runs for every new
     * MenuRepo.
     */
    private List<MenuItemEntity> defaultMenu = new Gson().fromJson(menuJson, new TypeToken<List<MenuItemEntity>>(){}.getType());

    /**
     * Copies defaultMenu first so the shared default is never mutated. Example: with four defaults
     * and the marked one at index 1, extras land at index 2 onward; with no marked item the index
     * is -1, so extras go to the front.
     */
    private List<MenuItemEntity> insertIntoDefaultMenu(List<MenuItemEntity> extraMenus) {
        List<MenuItemEntity> newMenu = new ArrayList<>(defaultMenu);
        int index = indexOfMarkedItem(defaultMenu);
        newMenu.addAll(index + 1, extraMenus);
        return newMenu;
    }

    /**
     * Returns the position of the first item whose isType2() is true, or -1 when none is.
     */
    private int indexOfMarkedItem(List<MenuItemEntity> menuItems) {
        for (MenuItemEntity menu : menuItems) {
            if (menu.isType2()) {
                return menuItems.indexOf(menu);
            }
        }
        return -1;
    }

    public MenuRepo() {

    }

    public void loadMenu() {
        if (NetConfig.verboseLog) {
            // The mock path returns early, so no RPC is made.
            setValue(insertIntoDefaultMenu(MockDataProvider.mockMenuItems()));
            return;
        }

        logger.info("getMenuList");
        menuService.getMenu(new RiderRpcCallback<List<MenuItemEntity>>() {
            @Override
            public void onRpcSuccess(List<MenuItemEntity> data, long stopTime) {
                logger.info("getMenuList onRpcSuccess data: " + data);
                if (data == null) {
                    logger.error("getMenuList error: Response data is null!");
                    setValue(defaultMenu);
                } else {
                    setValue(insertIntoDefaultMenu(data));
                }
            }

            @Override
            public void onRpcFailure(SFRpcException ex) {
                logger.info("getMenuList onRpcFailure ex: " + ex);
                setValue(defaultMenu);
            }
        });
    }
}
