/*
 * Keeps an in-memory registry of voice data definitions and picks which data path to use for
 * speech. Each definition has a name, a data file path, an md5, a weight and an active time
 * window. Definitions enter the registry from an XML resource, from addDef, or from
 * syncAndFindMissing, which also deletes stray files and reports definitions whose files are
 * absent; parseJson builds definitions without registering them. Every getDataPathByName call
 * first trims the registry to the definitions listed in the seatBeltTimeList setting, then returns
 * the named definition's path if it is active, otherwise a weighted random active one.
 * applyReplacements is a separate text-substitution helper.
 */
package com.didi.speechsynthesizer;

import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.speechsynthesizer.common.util.CollectionUtil;
import com.didi.speechsynthesizer.config.Config;
import com.didi.speechsynthesizer.tracker.EventTracker;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class VoiceDefManager {

    public VoiceDefManager() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * startTime and endTime are epoch milliseconds from parseDate, with endTime pushed to the end
     * of the end date's day; equality depends on dataPath alone, which is what refreshSeatBelt's
     * retainAll matches on.
     */
    public static class VoiceDef {
        public String voiceName;

        public long startTime;

        public long endTime;

        public String md5;

        public String url;

        public String dataPath;

        /**
         * Relative share in pickRandomDataPath; a definition with weight 3 is three times as
         * likely to be picked as one with weight 1.
         */
        public int weight;

        public long fileSize;

        public VoiceDef(String name, long startTime, long endTime, String dataPath, String md5,
                        int weight) {
            this.voiceName = name;
            this.startTime = startTime;
            this.endTime = endTime;
            this.dataPath = dataPath;
            this.weight = weight;
            this.md5 = md5;
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "Def{" +
                    "voiceName='" + voiceName + '\'' +
                    ", dataPath='" + dataPath + '\'' +
                    ", md5='" + md5 + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }

        @Override
        public boolean equals(Object other) {
            // Definitions with different names but the same dataPath are equal; this.dataPath must
            // be non-null for the comparison to run.
            if (other instanceof VoiceDef) {
                VoiceDef otherVoiceDef = (VoiceDef) other;
                return this.dataPath.equals(otherVoiceDef.dataPath);
            }
            return super.equals(other);
        }
    }

    /**
     * Keyed by voiceName, so a second definition with the same name replaces the first here while
     * voiceDefList keeps both.
     */
    private static final HashMap<String, VoiceDef> voiceDefMap = new HashMap<String, VoiceDef>();

    /**
     * Drives weighted random selection; every method that writes to it also updates voiceDefMap,
     * keeping the two in step.
     */
    private static final ArrayList<VoiceDef> voiceDefList = new ArrayList<VoiceDef>();

    public static ArrayList<VoiceDef> loadFromResource(String xmlFileName) {
        // Any failure yields null, including a missing resource (a null stream makes parse throw)
        // or malformed XML; the stream is closed in finally either way.
        InputStream is = null;
        try {
            is = VoiceDefManager.class.getResourceAsStream(xmlFileName);
            return parseXml(is);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Appends to the shared registry without clearing it and returns voiceDefList itself, so
     * repeated loads accumulate and callers hold the live list.
     */
    private static ArrayList<VoiceDef> parseXml(InputStream is) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
        Element root = doc.getDocumentElement();
        NodeList groupList = root.getElementsByTagName("group");
        for (int i = 0; i < groupList.getLength(); ++i) {
            Element group = (Element) groupList.item(i);
            String voiceName = group.getAttribute("person");
            String startTimeString = getChildText(group, "startDate");
            String endTimeString = getChildText(group, "endDate");
            String dataPath = getChildText(group, "file");
            String md5 = getChildText(group, "md5");

            // A missing or non-numeric weight tag leaves the weight at 1.
            int weight = 1;
            try {
                weight = Integer.parseInt(getChildText(group, "weight"));
            } catch (Exception e) {
                // Keep the default weight.
            }

            // Adding 24*3600*1000 = 86,400,000 ms moves the end from the midnight that starts
            // endDate to the next midnight, so the whole end day counts.
            VoiceDef voiceDef = new VoiceDef(voiceName, parseDate(startTimeString),
                    parseDate(endTimeString) + 24 * 3600 * 1000L, dataPath, md5, weight);

            voiceDefMap.put(voiceName, voiceDef);
            voiceDefList.add(voiceDef);
        }
        return voiceDefList;
    }

    public static ArrayList<VoiceDef> parseJson(String jsonStr) {
        try {
            ArrayList<VoiceDef> arrayList = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(jsonStr);
            // Arrays of 100 or more entries are rejected with null; 99 entries are accepted.
            if (jsonArray.length() >= 100) {
                return null;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                // Every key is required; one missing or mistyped field throws JSONException, and
                // the whole result becomes null rather than a partial list.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String person = jsonObject.getString("person");
                String startTimeString = jsonObject.getString("startDate");
                String endTimeString = jsonObject.getString("endDate");
                String dataPath = jsonObject.getString("file");
                String md5 = jsonObject.getString("md5");
                String url = jsonObject.getString("url");
                long fileSize = jsonObject.getLong("fileSize");
                int weight = jsonObject.getInt("weight");

                VoiceDef voiceDef = new VoiceDef(person, parseDate(startTimeString), parseDate(endTimeString) + 24 * 3600 * 1000L, dataPath, md5, weight);
                voiceDef.setFileSize(fileSize);
                voiceDef.setUrl(url);
                arrayList.add(voiceDef);
            }
            return arrayList;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String getChildText(Element group, String tagName) {
        NodeList nodeList = group.getElementsByTagName(tagName);
        if (nodeList.getLength() > 0) {
            // Returns the text of the first matching descendant; a matching tag with no child
            // content makes getFirstChild null and the call throws, which loadFromResource turns
            // into null.
            return nodeList.item(0).getFirstChild().getNodeValue();
        }
        return null;
    }

    private static long parseDate(String dateString) {
        // A new formatter is built on each call in the default time zone, since SimpleDateFormat
        // instances are not thread-safe.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            // -1 marks an unparsable date; as a start it lies in the past, and as an end it
            // becomes 86,399,999 after the one-day extension, which is also long past.
            return -1;
        }
        return date.getTime();
    }

    public static synchronized String getDataPathByName(String name) {
        // Filtering runs before every lookup, so the setting also applies to definitions added
        // since the last call.
        refreshSeatBelt();
        // A null or empty name skips the lookup and uses the weighted random choice.
        if (TextUtils.isEmpty(name)) {
            return pickRandomDataPath();
        }
        VoiceDef foundDef = voiceDefMap.get(name);

        if (foundDef != null) {
            long now = System.currentTimeMillis();
            // A named definition is used only while start < now <= end; outside that window, or if
            // the name is unknown, a random active definition is chosen instead.
            if (isStrictlyActive(foundDef.startTime, now, foundDef.endTime)) {
                return foundDef.dataPath;
            }
        }
        return pickRandomDataPath();
    }

    public static String applyReplacements(String replacements, String sourceStr) {
        Gson gson = new Gson();
        HashMap<String, String> replacementMap = null;
        try {
            // The JSON object's keys are the text to find and its values are the replacements.
            replacementMap = gson.fromJson(replacements, HashMap.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            SpeechLogger.logE(e.getMessage());
            return sourceStr;
        }

        // Gson returns null for null or empty input, and the text is then returned unchanged.
        if (replacementMap == null) {
            return sourceStr;
        }
        SpeechLogger.logD("text = " + sourceStr);
        for (Map.Entry<String, String> entry : replacementMap.entrySet()) {
            String oldValue = entry.getKey();
            String newValue = entry.getValue();
            // Each matching key replaces every literal occurrence and fires one tracking event;
            // HashMap order is unspecified, so the result of overlapping keys depends on iteration
            // order.
            if (sourceStr.contains(oldValue)) {
                sourceStr = sourceStr.replace(oldValue, newValue);
                SpeechLogger.logD(" replace  ---  text = " + sourceStr);
                EventTracker.trackEvent("event_tts_badcase");
            }
        }

        return sourceStr;
    }

    /**
     * Each active definition is added weight times, so a uniform index in [0, sum) gives a
     * weighted choice. With weights A=3 and B=1 the list is [A,A,A,B], sum is 4, and A wins with
     * probability 3/4.
     */
    private static String pickRandomDataPath() {
        ArrayList<VoiceDef> list = new ArrayList<VoiceDef>();
        int sum = 0;

        for (int i = 0; i < voiceDefList.size(); ++i) {
            if (isWithin(voiceDefList.get(i).startTime, voiceDefList.get(i).endTime,
                    System.currentTimeMillis())) {
                for (int j = 0; j < voiceDefList.get(i).weight; ++j) {
                    list.add(voiceDefList.get(i));
                }
                sum += voiceDefList.get(i).weight;
            }
        }

        // If there is no availble speaker voices, return empty data path.
        if (sum <= 0) {
            // An empty path is returned when nothing is active or the weights sum to zero or less.
            return "";
        }

        Random random = new Random();
        VoiceDef foundDef = list.get(random.nextInt(sum));
        long now = System.currentTimeMillis();
        // The pick is checked again with isStrictlyActive, which rejects the exact start instant
        // that isWithin allows, using a fresh clock reading, so an empty path can still result.
        if (isStrictlyActive(foundDef.startTime, now, foundDef.endTime)) {
            return foundDef.dataPath;
        } else {
            return "";
        }
    }

    private static void refreshSeatBelt() {
        // A null or empty settings list leaves the registry untouched; otherwise only definitions
        // whose dataPath appears in the list are kept.
        ArrayList<VoiceDef> apolloSeatBeltList = loadSeatBeltList();
        SpeechLogger.logD("  apolloSeatBeltList = " + apolloSeatBeltList);
        if (CollectionUtil.isNotEmpty(apolloSeatBeltList)) {
            //  根据Apollo配置更新voiceDefList
            voiceDefList.retainAll(apolloSeatBeltList);
            // Removing through values() also deletes the matching map entries, keeping map and
            // list in step; removed definitions stay gone until they are added again.
            voiceDefMap.values().retainAll(apolloSeatBeltList);
        }
        SpeechLogger.logD(" retainAll  ---  mSupportedDef = " + voiceDefList);
    }

    private static ArrayList<VoiceDef> loadSeatBeltList() {
        // Reads the seatBeltTimeList setting as JSON; anything parseJson rejects comes back as
        // null, and refreshSeatBelt then does no filtering.
        String jsonStr = Config.getInstance().getSettings().getString("seatBeltTimeList", "");
        return parseJson(jsonStr);
    }

    public static synchronized List<VoiceDef> syncAndFindMissing(String dirPath,
                                                                 List<VoiceDef> desiredDefs) {
        List<VoiceDef> missingDefs = new ArrayList<VoiceDef>();

        // Remove unused data files and rebuild the definitions from the kept ones.
        File dir = new File(dirPath);
        // The registry is cleared and rebuilt only when dirPath is an existing directory;
        // otherwise the current definitions stay.
        if (dir.isDirectory()) {
            voiceDefMap.clear();
            voiceDefList.clear();
            File[] tmpFiles = dir.listFiles();
            if (tmpFiles != null && tmpFiles.length > 0) {
                for (File tmpFile : tmpFiles) {
                    // Each file is matched by name against every desired dataPath; an unmatched
                    // file is deleted, and a matched one is registered again in both collections.
                    boolean remove = true;
                    VoiceDef existedDef = null;
                    for (VoiceDef voiceDef : desiredDefs) {
                        if (voiceDef.dataPath.equals(tmpFile.getName())) {
                            remove = false;
                            existedDef = voiceDef;
                            break;
                        }
                    }
                    if (remove) {
                        tmpFile.delete();
                    } else {
                        voiceDefMap.put(existedDef.voiceName, existedDef);
                        voiceDefList.add(existedDef);
                    }
                }
            }
        }

        // Collect definitions whose data files are missing.
        for (int i = 0; i < desiredDefs.size(); ++i) {
            // Existence is checked under SpeechSynthesizer.TTS_DO_MAIN_FILE, not dirPath, and each
            // desired definition whose file is absent there is returned, whether or not it was
            // registered above.
            File missingFile = new File(SpeechSynthesizer.TTS_DO_MAIN_FILE
                    + desiredDefs.get(i).dataPath);
            if (missingFile == null || !missingFile.exists()) {
                missingDefs.add(desiredDefs.get(i));
            }
        }

        return missingDefs;
    }

    public static void addDef(VoiceDef def) {
        // Locks on the class, the same lock used by the synchronized methods, so this excludes
        // them.
        synchronized (VoiceDefManager.class) {
            voiceDefMap.put(def.voiceName, def);
            voiceDefList.add(def);
        }
    }

    /**
     * Inclusive at both ends, unlike isStrictlyActive, which rejects a now equal to startTime.
     */
    private static boolean isWithin(long startTime, long endTime, long now) {
        return startTime <= now && now <= endTime;
    }

    private static boolean isStrictlyActive(long startTime, long now, long endTime) {
        return startTime < now && now <= endTime;
    }
}
