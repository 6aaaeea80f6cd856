// Stand-in for the maker's network engine: how it reads feature switches (Apollo toggles) that the
// app hands it.
package didinet;

/**
 * Toggle.NONE and Experiment.NONE are fixed fallbacks: switched off, empty names, log rate zero,
 * and each parameter read returns its default.
 */
public interface ApolloAPI {
    Toggle getToggle(String name);

    interface Toggle {
        Toggle NONE = new Toggle() {
            @Override
            public String getName() {
                return "";
            }

            @Override
            public boolean allow() {
                return false;
            }

            @Override
            public Experiment getExperiment() {
                return Experiment.NONE;
            }

            @Override
            public Integer getLogRate() {
                return 0;
            }
        };

        String getName();

        boolean allow();

        Experiment getExperiment();

        Integer getLogRate();
    }

    interface Experiment {
        Experiment NONE = new Experiment() {
            @Override
            public <T> T getParam(String name, T defaultValue) {
                return defaultValue;
            }

            @Override
            public String getTestKey() {
                return "";
            }
        };

        <T> T getParam(String name, T defaultValue);

        String getTestKey();
    }
}
