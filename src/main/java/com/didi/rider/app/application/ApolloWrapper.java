/*
 * Adapts a_2 lookups to the ApolloAPI that NetBootstrap hands to NetEngine, wrapping each k in a
 * ToggleWrapper and each i in an ExperimentWrapper that forward calls one to one.
 */
package com.didi.rider.app.application;

import com.didichuxing.apollo.sdk.a_2;
import com.didichuxing.apollo.sdk.i;
import com.didichuxing.apollo.sdk.k;

import didinet.ApolloAPI;

class ApolloWrapper implements ApolloAPI {
    @Override
    public Toggle getToggle(String name) {
        k toggle = a_2.a(name);
        // A null lookup maps to Toggle.NONE, so callers receive an object rather than null.
        if (toggle == null) {
            return Toggle.NONE;
        }
        return new ToggleWrapper(toggle);
    }

    static class ToggleWrapper implements Toggle {
        private k mToggle;

        ToggleWrapper(k toggle) {
            mToggle = toggle;
        }


        @Override
        public String getName() {
            return mToggle.a();
        }

        @Override
        public boolean allow() {
            return mToggle.b();
        }

        @Override
        public Experiment getExperiment() {
            i experiment = mToggle.c();
            // Likewise a null c() result becomes Experiment.NONE instead of a wrapper around null.
            if (experiment == null) {
                return Experiment.NONE;
            }
            return new ExperimentWrapper(experiment);
        }

        @Override
        public Integer getLogRate() {
            return mToggle.d();
        }


    }

    static class ExperimentWrapper implements Experiment {

        private i mExperiment;

        ExperimentWrapper(i experiment) {
            mExperiment = experiment;
        }

        @Override
        public <T> T getParam(String name, T defaultValue) {
            return mExperiment.a(name, defaultValue);
        }

        @Override
        public String getTestKey() {
            return mExperiment.a();
        }
    }
}
