package com.didi.map.alpha.maps.internal;

import com.didi.hotpatch.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * keys 记录器，分别记录只出现过一次的 key 和出现过多次的 key
 * 记录的集合经 #trimToLimit() 超过 maxSize 后，添加新元素前会将最老的元素移除
 */
public class RecentKeyTracker {

    /**
     * A key lives in at most one list: onceSeen after its first record(), repeatSeen from its
     * second record() on.
     */
    private List<String> onceSeen = new ArrayList<>();
    private List<String> repeatSeen = new ArrayList<>();;
    private final int maxSize = 300;

    public RecentKeyTracker() {
        // 永不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * trim 的条件是 list已经大于 maxsize
     * @param raw  -> 原始集合
     */
    private void trimToLimit(List<String> raw) {
        if (null == raw) {
            return;
        }

        // Removes only one element, so a list stays at most maxSize+1 long only when trimmed
        // before every add.
        if (raw.size() <= maxSize) {
            return;
        }

        // 将头部元素移除, 最旧的先移除
        raw.remove(0);
    }

    /**
     * Blank keys count as repeated; a key seen only once still counts as not repeated.
     */
    public synchronized boolean isNotRepeated(String key) {
            // 如果空就当成重复
            if (null == key || key.trim().length() == 0) {
                return false;
            }
    
            return !repeatSeen.contains(key);
    }

    public synchronized void record(String key) {
        // 如果空就不能进行记录
        if (null == key || key.trim().length() == 0) {
            return;
        }
        // 关键在这里，保证数组中最后添加的是最近访问的，头一个是最旧访问的
        // 如果已经在看过的里面，就重新移动到末尾，确保没有重复
        if (repeatSeen.contains(key)) {
            // Moving the key to the tail keeps the head as the least recently seen key, so
            // trimming evicts that key first.
            repeatSeen.remove(key);
            repeatSeen.add(key);
            return;
        }
        // 是否在浏览的数组里
        if (onceSeen.contains(key)) {
            // trim 可能需要先进行，因此不在下面 add
            trimToLimit(repeatSeen);
            // 如果在里面，就移除 onceSeen，将其添加到repeatSeen里
            // 在 repeatSeen里面的都是添加过两次及以上的
            repeatSeen.add(key);
            // A key evicted from either list starts over as unseen the next time it is recorded.
            onceSeen.remove(key);
        } else {
            // 否则就添加到 onceSeen 里
            trimToLimit(onceSeen);
            onceSeen.add(key);
        }
    }
}
