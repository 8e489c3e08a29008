package banner;

import android.view.View;

import java.util.List;

/**
 * What a banner pager shows: its items and the indicator that follows the current page.
 */
public class BannerConfig<T> {
    public List<T> data;
    public View indicator;

    public static class Builder<T> {
        private final BannerConfig<T> config = new BannerConfig<T>();

        public Builder<T> data(List<T> data) {
            config.data = data;
            return this;
        }

        public Builder<T> indicator(View indicator) {
            config.indicator = indicator;
            return this;
        }

        public BannerConfig<T> build() {
            return config;
        }
    }
}
