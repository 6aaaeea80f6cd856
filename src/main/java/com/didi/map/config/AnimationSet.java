/*
 * Groups several animation tasks so that one apply call forwards the same render listener to each
 * child in list order.
 */
package com.didi.map.config;

import java.util.ArrayList;
import java.util.Iterator;

public class AnimationSet extends AnimationTask
{

    public AnimationSet(ArrayList<AnimationTask> tasks)
    {
        children = tasks;
    }

    @Override
    boolean apply(com.didi.map.config.RenderScheduler.RenderListener listener)
    {
        if (children.isEmpty())
        {
            return true;
        }
        // Each child is applied once and its return value is ignored, so the set reports
        // completion after a single pass.
        for (Iterator<AnimationTask> iterator = children.iterator(); iterator.hasNext(); iterator.next().apply(listener)) { }
        return true;
    }

    private ArrayList<AnimationTask> children;
}
