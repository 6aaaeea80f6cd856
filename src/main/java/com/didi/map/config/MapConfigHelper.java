/*
 * Keeps the map SDK's local config files up to date and tells Observers when one of them changes.
 * updateConfigFiles copies bundled assets into the store's hwcf directory, using the forced copy
 * when needsConfigRefresh says the stored SDK version is missing or older than 0.0.4.
 * checkConfigUpdate builds a ConfigFileList from the stored name,version,md5 lines and posts those
 * versions to the update server off the main thread. It writes each returned file whose MD5
 * matches under its MD5. Back on the main thread it renames that file to its local name, notifies
 * observers with the name, saves the list and reapplies the GPS settings from sdk_config.json.
 */
package com.didi.map.config;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.Md5Util;
import com.didi.hawaii.utils.VersionUtil;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.alpha.maps.internal.MapConfigStore;
import com.didi.map.common.utils.ConfigInitializer;
import com.didi.map.common.utils.FileCopier;
import com.didi.map.common.utils.NetUtil;
import com.didi.map.constant.HostConstant;
import com.didi.map.constant.MapConstant;
import com.didi.map.core.base.impl.MapJniWrapper;
import com.didi.util.NavLog;
import com.google.protobuf.InvalidProtocolBufferException;

import didi_map_config_proto.DidiMapConfigProtoMapConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Observable;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapConfigHelper extends Observable {
    /**
     * Created lazily inside getInstance under the class lock, so concurrent first calls still
     * share one helper and one observer list.
     */
    private static MapConfigHelper instance = null;
    /**
     * Set by checkConfigUpdate before it starts a request; while it is true, further calls return
     * at once without contacting the server.
     */
    private static boolean updating = false;

    private MapConfigHelper() {
        // 私有化构造器
    }

    public static MapConfigHelper getInstance() {
        synchronized (MapConfigHelper.class) {
            if (instance == null) {
                instance = new MapConfigHelper();
            }
        }
        return instance;
    }

    /**
     * A null context returns before anything is initialized. The stored SDK version is read once
     * here to pick between the forced copy of every asset and the plain or checked copies.
     */
    public void updateConfigFiles(Context context) {
        if (context == null) {
            return;
        }
        ConfigInitializer.init(context);

        MapConfigStore mapConfigStore = MapConfigStore.getInstance(context);

        // A refresh is needed on first run or when the stored version sorts below 0.0.4; the
        // version is written only after all forced copies, so later calls take the else branch.
        if (needsConfigRefresh(mapConfigStore)) {
            FileCopier.copyAssetForced(context, mapConfigStore.getHwcfDir(), "rtt_config.json", "rtt_config.json");
            FileCopier.copyAssetForced(context, mapConfigStore.getHwcfDir(), "sdk_config.json", "sdk_config.json");
            // Driver and passenger builds write different bundled assets to the same target name
            // mpcf.dt, so the rest of the code only ever reads one mpcf.dt.
            if (MapConstant.isDriver) {
                FileCopier.copyAssetForced(context, mapConfigStore.getHwcfDir(), "mpcf.dt", "mpcf_driver2018.dt");
            } else {
                FileCopier.copyAssetForced(context, mapConfigStore.getHwcfDir(), "mpcf.dt", "mpcf_passenger2018.dt");
            }
            FileCopier.copyAssetForced(context, mapConfigStore.getHwcfDir(), "p_ic_dk.dcf", "p_ic_dk.dcf");
            FileCopier.copyAssetForced(context, mapConfigStore.getHwcfDir(), "p_ic_dk.png", "p_ic_dk.png");
            FileCopier.copyAssetForced(context, mapConfigStore.getHwcfDir(), "p_ic.dcf", "p_ic.dcf");
            FileCopier.copyAssetForced(context, mapConfigStore.getHwcfDir(), "p_ic.png", "p_ic.png");
            FileCopier.copyAssetForced(context, mapConfigStore.getHwcfDir(), "p_ic_nv.dcf", "p_ic_nv.dcf");
            FileCopier.copyAssetForced(context, mapConfigStore.getHwcfDir(), "p_ic_nv.png", "p_ic_nv.png");
            FileCopier.copyAssetForced(context, mapConfigStore.getHwcfDir(), "map.pak", "map.pak");

            mapConfigStore.setSdkVersion("0.0.4");

        } else { 
            // Same set of targets as the forced branch, so the directory holds the same file names
            // whichever branch runs.
            FileCopier.copyAsset(context, mapConfigStore.getHwcfDir(), "rtt_config.json", "rtt_config.json");
            FileCopier.copyAsset(context, mapConfigStore.getHwcfDir(), "sdk_config.json", "sdk_config.json");
            if (MapConstant.isDriver) {
                FileCopier.copyAssetChecked(context, mapConfigStore.getHwcfDir(), "mpcf.dt", "mpcf_driver2018.dt");
            } else {
                FileCopier.copyAssetChecked(context, mapConfigStore.getHwcfDir(), "mpcf.dt", "mpcf_passenger2018.dt");
            }
            FileCopier.copyAsset(context, mapConfigStore.getHwcfDir(), "p_ic_dk.dcf", "p_ic_dk.dcf");
            FileCopier.copyAsset(context, mapConfigStore.getHwcfDir(), "p_ic_dk.png", "p_ic_dk.png");
            FileCopier.copyAsset(context, mapConfigStore.getHwcfDir(), "p_ic.dcf", "p_ic.dcf");
            FileCopier.copyAsset(context, mapConfigStore.getHwcfDir(), "p_ic.png", "p_ic.png");
            FileCopier.copyAsset(context, mapConfigStore.getHwcfDir(), "p_ic_nv.dcf", "p_ic_nv.dcf");
            FileCopier.copyAsset(context, mapConfigStore.getHwcfDir(), "p_ic_nv.png", "p_ic_nv.png");
            FileCopier.copyAsset(context, mapConfigStore.getHwcfDir(), "map.pak", "map.pak");
        }
        

    }

    /**
     * The request lists every entry of the ConfigFileList with its local version and method 1. The
     * server reply is handled in two steps: verified bodies are written to disk in the background,
     * and renaming plus observer notification happen in onPostExecute.
     */
    public void checkConfigUpdate(final Context context, final MapConfigStore settings) {
        synchronized (MapConfigHelper.class) {
            if (updating) {
                return;
            }
        }
        // Set outside the synchronized block, so the lock only orders the read of the flag.
        updating = true;
        // read & parse existing config files
        final ConfigFileList fileList = new ConfigFileList(settings);
        DidiMapConfigProtoMapConfig.MapDataUpdateReq.Builder builder = DidiMapConfigProtoMapConfig.MapDataUpdateReq.newBuilder();
        if(fileList != null) {
            for(HashMap.Entry<String, ConfigFileEntry> entry : fileList.fileEntries.entrySet()) {
                DidiMapConfigProtoMapConfig.MapDataInfo localData = DidiMapConfigProtoMapConfig.MapDataInfo.newBuilder().setName(entry.getKey()).setVersion(entry.getValue().version).setMethod(1).build();
                builder.addLocalDatas(localData);
            }
        }
        String imei = MapUtil.getIMei(context);
        // A null or empty IMEI is replaced by the literal test so the request always carries a
        // value.
        if(imei == null || imei.length() == 0){
            imei = "test";
        }
        DidiMapConfigProtoMapConfig.MapDataUpdateReq request = builder.setSdkVersion("0.0.4").setImei(imei).setDevice("andriod ").build();
        final String url = HostConstant.getCONFIG_UPDATE_URL();
        // execute passes url, request bytes and fileList in that order, and doInBackground reads
        // them back by index 0, 1 and 2; changing one order without the other breaks the casts.
        new AsyncTask() {
            private ConfigFileList fb = null;

            @Override
            protected Object doInBackground(Object[] params) {
                try {
                    fb = (ConfigFileList) params[2];
                    byte[] request = (byte[]) params[1];
                    String url = (String) params[0];
                    NavLog.log("checkConfigUpdate url");
                    NetUtil.NetResponse result = NetUtil.doPost(url, request);
                    DidiMapConfigProtoMapConfig.MapDataUpdateRes res = null;
                    // A missing or empty body is reported and ends the task with null, which makes
                    // onPostExecute return without saving or reloading anything.
                    if (result == null || result.bytResponse == null || result.bytResponse.length == 0) {
                        NetUtil.reportError("NAV_NET_FAILED", "MapConfigHelper checkConfigUpdate", "reponse data is Null",url,3);
                        Log.w("navsdk", "doPost failed:" + url);
                        return null;
                    }
                    
                    try {
                        res = DidiMapConfigProtoMapConfig.MapDataUpdateRes.parseFrom(result.bytResponse);
                    } catch (InvalidProtocolBufferException e) {
                        NetUtil.reportError("NAV_NET_FAILED", "MapConfigHelper checkConfigUpdate", "reponse parse error",url,3);
                        e.printStackTrace();
                    }
                    
                    // A nonzero ret from the server is treated as failure and also skips all
                    // post-processing.
                    if(res.getRet() != 0){//返回数据错误
                        NetUtil.reportError("NAV_NET_FAILED", "MapConfigHelper checkConfigUpdate", "parse result data is Null",url,3);
                        return null;
                    }//文件更新
                    for(DidiMapConfigProtoMapConfig.MapDataFile file : res.getUpdateFilesList()) {
                        // Only names already in the list are accepted; any other file in the reply
                        // is ignored.
                        ConfigFileEntry fileEntry = fb.fileEntries.get(file.getName());
                        if (fileEntry != null) {
                            byte[] bytes = file.getFilebody().toByteArray();
                            String filemd5=Md5Util.getMd5(bytes);
                            boolean md5verified = false;
                            try{
                                // The comparison ignores case, so an uppercase MD5 from the server
                                // still matches. The body is written under the MD5 as its file
                                // name, and the entry keeps the remote file so onPostExecute can
                                // find it and rename it.
                                md5verified = filemd5.toLowerCase().equals(file.getMd5().toLowerCase());
                                if(md5verified){
                                    FileCopier.writeFile(fb.settings.getHwcfDir(), file.getMd5(), bytes);
                                    NavLog.d("navsdk", "update config file :" + file.getName());
                                    fileEntry.remoteFile = file;
                                }else{
                                    NetUtil.reportError("NAV_NET_FAILED", "MapConfigHelper checkConfigUpdate", "failed by md5"+ " md5 calc by data is:"+filemd5+",md5 server return is:"+file.getMd5()+",when update config file :" + fb.settings.getHwcfDir(),url,3);
                                    NavLog.d("navsdk", "failed by md5"+ " md5 calc by data is:"+filemd5+",md5 server return is:"+file.getMd5()+",when update config file :" + fb.settings.getHwcfDir());
                                }
                            }catch (Exception e){
                                NetUtil.reportError("NAV_NET_FAILED", "MapConfigHelper checkConfigUpdate", "exception:"+e.getMessage(), url,3);
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    NetUtil.reportError("NAV_NET_FAILED", "MapConfigHelper checkConfigUpdate", "exception:"+e.getMessage(), url,3);
                    e.printStackTrace();
                }
                // Returned even after an exception in the outer try, so entries verified before
                // the failure still get renamed and saved.
                return fb;
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                if(result == null){
                    return;
                }
                for (HashMap.Entry<String, ConfigFileEntry> entry : fb.fileEntries.entrySet()) {
                    ConfigFileEntry fileEntry = entry.getValue();
                    try {
                        // update success, raise event
                        if(fileEntry.remoteFile == null){
                            continue;
                        }
                        // 生成本地名称
                        String localFileName = ConfigFileList.toLocalFileName(fileEntry.filename);

                        boolean succ = FileCopier.renameFile(fb.settings
                                .getHwcfDir(), fileEntry.remoteFile.getMd5(), localFileName);

                        // Version and md5 change only after the rename succeeds, so a failed
                        // rename leaves the old version and the next request asks for the file
                        // again.
                        if (succ) {
                            fileEntry.version = fileEntry.remoteFile.getVersion();
                            fileEntry.md5 = fileEntry.remoteFile.getMd5();
                            fileEntry.remoteFile = null;

                            // java.util.Observable ignores notifyObservers unless setChanged was
                            // called first, so the order of these two calls matters.
                            MapConfigHelper.getInstance().setChanged();
                            MapConfigHelper.getInstance().notifyObservers(localFileName);

                            HWLog.info(1, "MapConfigHelper", "update success" + fileEntry.toString()
                                    + "localFileName=" + localFileName);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        HWLog.error(1, "MapConfigHelper", "error=" + e.getMessage());
                    }
                }
                // update local config file list info
                fb.save();
                loadSdkConfig(context, fb.settings);
            }
        }.execute(url, request.toByteArray(), fileList);

    }

    /**
     * Compares the stored version to 0.0.4 as strings, not numbers. For example, stored 0.0.3
     * gives a positive result and a refresh, stored 0.0.4 gives none, and stored 0.0.10 also sorts
     * below 0.0.4 because 1 is less than 4.
     */
    private static boolean needsConfigRefresh(MapConfigStore settings) {
        if (VersionUtil.isEmpty("0.0.4")) {
            return false;
        }
        String v = settings.getSdkVersion();
        if (VersionUtil.isEmpty(v)) {
            return true;
        }
        if ("0.0.4".compareToIgnoreCase(v) > 0) {
            return true;
        }
        return false;
    }

    /**
     * Reads the whole sdk_config.json and applies GPS settings from each sdk_cfg element whose
     * version_android range includes 0.0.4.
     */
    private static void loadSdkConfig(Context context, MapConfigStore settings) {
        InputStreamReader inputStreamReader = null;
        // sdk_config.json不存在时重新复制
        try{
        	inputStreamReader = new InputStreamReader(new FileInputStream(new File(settings.getHwcfDir(), "sdk_config.json")));
        }catch(FileNotFoundException e){
        	// When the file is missing it is copied from assets, but the reader stays null, so
        	// nothing is applied until the next call.
        	FileCopier.copyAsset(context, settings.getHwcfDir(), "sdk_config.json", "sdk_config.json");
        }
        
        if (inputStreamReader == null) {
            return;
        }
        try {
            String content = new String();
            // Reads in 1024-char chunks until read returns a negative count, building the full
            // text before parsing.
            while (true) {
                char[] chars = new char[1024];
                int read = inputStreamReader.read(chars, 0, 1024);
                if (read < 0) {
                    break;
                }
                String str = new String(chars, 0, read);
                content += str;
            }
            JSONObject root = new JSONObject(content);
            // getJSONArray and getJSONObject throw JSONException when a key is missing, which ends
            // the loop and skips all remaining elements.
            JSONArray ja = root.getJSONArray("sdk_cfg");
            if (ja != null) {
                int len = ja.length();
                for (int i = 0; i < len; ++i) {
                    JSONObject jo = ja.getJSONObject(i);
                    JSONArray jverAndroid = jo.getJSONArray("version_android");
                    // Both bounds are inclusive and compared as strings; for example,
                    // ["0.0.1","0.0.9"] applies, ["0.0.5"] is skipped because 0.0.4 sorts before
                    // its minimum, and an empty array is skipped.
                    if (jverAndroid.length() >= 2) {
                        String minVerAndroid = jverAndroid.getString(0);
                        String maxVerAndroid = jverAndroid.getString(1);
                        if (minVerAndroid == null || maxVerAndroid == null ||
                                "0.0.4".compareTo(minVerAndroid) < 0 ||
                                "0.0.4".compareTo(maxVerAndroid) > 0) {
                            continue;
                        }
                    } else if (jverAndroid.length() == 1) {
                        String minVerAndroid = jverAndroid.getString(0);
                        if (minVerAndroid == null || "0.0.4".compareTo(minVerAndroid) < 0) {
                            continue;
                        }
                    } else {
                        continue;
                    }

                    applyGpsConfig(context, jo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes the two GPS values into the shared store. If the first key exists and the second is
     * missing, the interval is already saved when the exception is swallowed.
     */
    private static void applyGpsConfig(Context context, JSONObject jo) {
        try {
            MapConfigStore settings = MapConfigStore.getInstance(context);
            settings.setGpsStateInterval(jo.getInt("omega_gps_state_interval"));
            settings.setGpsStateSpan(jo.getInt("omega_gps_state_span"));
        } catch (JSONException e) {

        }
    }

    /**
     * One line of the stored config list, held as filename, version and md5.
     */
    static class ConfigFileEntry {
        String filename;
        int version = 0;
        String md5;
        /**
         * Set only after the downloaded body passes its MD5 check, and cleared after a successful
         * rename.
         */
        public DidiMapConfigProtoMapConfig.MapDataFile remoteFile = null;
        ConfigFileEntry() {
        }
        /**
         * Splits a line such as p_ic.png,4,abc into filename p_ic.png, version 4 and md5 abc.
         * Fields that are missing or fail to parse keep their previous values, which is version 0
         * for a new entry.
         */
        public void parse(String line) {
            if(line == null)return;
            if (line.length() == 0) {
                return;
            }
            String[] segs = line.split(",");
            if (segs.length >= 1) {
                filename = segs[0];
            }
            if (segs.length >= 2) {
                try {
                    version = Integer.parseInt(segs[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (segs.length >= 3) {
                md5 = segs[2];
            }
        }
        @Override
        public String toString() {
            return filename + "," + version + "," + md5;
        }
    }

    /**
     * Maps each config file name to its entry. Defaults come first, and stored lines replace them
     * by name.
     */
    static class ConfigFileList {
        /**
         * Parallel to fileVersions: index i gives the default version of file i.
         */
        static final String [] fileNames = new String[]{
                "mpcf_passenger2018.dt", "p_ic.png", "p_ic_nv.png", "p_ic_dk.png","sdk_config.json"
        };
        static final int [] fileVersions = new int []{0, 4, 0, 0, 2};

        HashMap<String, ConfigFileEntry> fileEntries = new HashMap<>();
        MapConfigStore settings;

        /**
         * Overwrites slots of the static arrays, so the defaults follow MapConstant.isDriver and
         * MapJniWrapper.resPackEnabled as they are at construction. For example, a driver build
         * gets mpcf_driver2018.dt at version 1.
         */
        ConfigFileList(MapConfigStore settings) {
            if(MapConstant.isDriver){
                fileNames[0] = "mpcf_driver2018.dt";
                fileVersions[0] = 1;
            } else {
                fileNames[0] = "mpcf_passenger2018.dt";
                fileVersions[0] = 1;
            }

            if (MapJniWrapper.resPackEnabled) {
                fileNames[1] = "p_ic.dcf";
                fileNames[2] = "p_ic_nv2018.dcf";
                fileNames[3] = "p_ic_dk2018.dcf";
            }

            this.settings = settings;
            // create default config list info
            for (int i = 0; i < fileNames.length; ++i) {
                addFile(fileNames[i], fileVersions[i]);
            }

            if (settings == null) {
                return;
            }
            // On a refresh the stored list is replaced by an empty set and only the defaults are
            // used. Because updateConfigFiles records the version, the outcome depends on whether
            // it ran first.
            if (needsConfigRefresh(settings)) {
                Set<String> configList = new HashSet<>();
                settings.setMapConfigInfo(configList);
                return;
            }
            Set<String> configList = settings.getMapConfigInfo();
            if (configList == null) {
                return;
            }
            // Each stored line replaces the default with the same filename; stored names that are
            // not among the defaults are added as extra entries.
            for (String cfgLine : configList) {
                ConfigFileEntry fileEntry = new ConfigFileEntry();
                NavLog.d("navsdk","read file cfg:"+cfgLine);
                fileEntry.parse(cfgLine);
                fileEntries.put(fileEntry.filename, fileEntry);
            }
        }

        /**
         * The two mpcf names collapse to mpcf.dt; names that are not mapped are returned
         * unchanged.
         */
        static String toLocalFileName(String name){
            if(name.equals("mpcf_driver2018.dt") || name.equals("mpcf_passenger2018.dt")){
                return "mpcf.dt";
            }else if (name.equals("p_ic_dk2018.dcf")){
                return "p_ic_dk.dcf";
            }else if ( name.equals("p_ic_nv2018.dcf")){
                return "p_ic_nv.dcf";
            }
            return name;
        }

        void addFile(String fileName, int version) {
            ConfigFileEntry fileEntry = new ConfigFileEntry();
            fileEntry.filename = fileName;
            fileEntry.version = version;
            fileEntries.put(fileName, fileEntry);
        }

        /**
         * Writes each entry as its toString line into a set, which parse reads back in the
         * constructor; a null md5 is written as the text null.
         */
        void save() {
            if (settings == null) {
                return;
            }
            Set<String> configList = new HashSet<>();
            for (HashMap.Entry<String, ConfigFileEntry> entry : fileEntries.entrySet()) {
                configList.add(entry.getValue().toString());
            }
            settings.setMapConfigInfo(configList);
        }
    }
}
