// Stand-in for Facebook's game request content (a sign-in service, not rebuilt).
package com.facebook.share.model;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Content keeps the builder's own Bundle, so setter calls after build still change it, unlike
 * Facebook's SDK, whose content holds its own copy of each value.
 */
public class GameRequestContent {
    public enum Filters {
        APP_USERS, APP_NON_USERS
    }

    private final Bundle fields;

    private GameRequestContent(Bundle fields) {
        this.fields = fields;
    }

    /** The content as the request screen's extras. */
    public Bundle toBundle() {
        return new Bundle(fields);
    }

    public static class Builder {
        private final Bundle fields = new Bundle();

        public Builder setMessage(String message) {
            fields.putString("message", message);
            return this;
        }

        public Builder setData(String data) {
            fields.putString("data", data);
            return this;
        }

        public Builder setTitle(String title) {
            fields.putString("title", title);
            return this;
        }

        public Builder setRecipients(List<String> recipients) {
            fields.putStringArrayList("recipients", new ArrayList<>(recipients));
            return this;
        }

        public Builder setSuggestions(List<String> suggestions) {
            fields.putStringArrayList("suggestions", new ArrayList<>(suggestions));
            return this;
        }

        public Builder setFilters(Filters filters) {
            fields.putString("filters", filters.name());
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(fields);
        }
    }
}
