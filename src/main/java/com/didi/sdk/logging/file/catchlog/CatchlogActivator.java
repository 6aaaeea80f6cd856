/*
 * Plugin entry point. On start it registers the broadcast receiver for catchlog requests and
 * resumes any upload left unfinished by a previous run; on stop it unregisters the receiver.
 */
package com.didi.sdk.logging.file.catchlog;

import com.didi.hotpatch.Hack;
import com.didichuxing.swarm.runtime.SwarmPlugin;

import org.osgi.framework.BundleContext;

/**
 * 插件启动类.
 */
public class CatchlogActivator extends SwarmPlugin {
    public CatchlogActivator() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void start(BundleContext bundleContext) throws Exception {
        //开始服务时注册广播
        CatchlogManager.instance.registerReceiver();

        //检查一下上传中断任务, 并且继续上传
        UploadTask task = TaskSaver.restoreTask();
        // continueUpload accepts a null task, which is what restoreTask returns when nothing valid
        // is saved.
        CatchlogManager.instance.continueUpload(task);
    }

    @Override
    public void stop(BundleContext bundleContext) throws Exception {
        //结束服务时注销广播
        CatchlogManager.instance.unregisterReceiver();
    }

}
