/*
 * Sends error, warn, info and debug calls to the shared sofalogger logger, tagged with the
 * adapter's name. Map overloads and e and f fall through to the no-op parents.
 */
package com.didi.app.nova.foundation.logging;

import com.didi.hotpatch.Hack;

final class SofaLoggerAdapter extends NoOpLogger {
    private com.selvatra.sofalogger.biz.Logger delegate;

    private String name;

    SofaLoggerAdapter(String name){
        // Runs before the name is stored; building an adapter is what triggers LogManager.init
        // when logging is not yet initialized.
        this.initialize();
        this.name = name;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    private com.selvatra.sofalogger.biz.Logger getDelegate(){
        // Fetched lazily, so an adapter built before the shared logger existed picks it up on a
        // later call.
        if(delegate == null){
            delegate = LogManager.getSofaLogger();
        }
        return delegate;
    }

    private void initialize(){
        if (!LogManager.isInitialized()){
            LogManager.init();
        }
    }

    @Override
    public void error(String message, Throwable t) {
        // A message is dropped, not queued, while the shared logger is still null.
        if(getDelegate() != null){
            // Throwable variants go to errorThrowable and warnThrowable, and varargs variants go
            // to the plain methods, each with the adapter's name first.
            getDelegate().errorThrowable(this.name, message, t);
        }
    }

    @Override
    public void error(String message, Object... args){
        if (getDelegate() != null){
            getDelegate().error(this.name, message, args);
        }
    }

    @Override
    public void warn(String message, Object... args){
        if (getDelegate() != null){
            getDelegate().warn(this.name, message, args);
        }
    }

    @Override
    public void info(String message, Object... args){
        if (getDelegate() != null){
            getDelegate().info(this.name, message, args);
        }
    }

    @Override
    public void warn(String message, Throwable t){
        if (getDelegate() != null){
            getDelegate().warnThrowable(this.name, message, t);
        }
    }

    @Override
    public void debug(String message, Object... args) {
        if (getDelegate() != null){
            getDelegate().debug(this.name, message, args);
        }
    }
}
