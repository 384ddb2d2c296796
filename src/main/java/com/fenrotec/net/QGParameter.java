/*
 * Builds a form/query string: each key and value is percent-encoded with Uri.encode, and pairs are
 * joined with '&' in insertion order. Duplicate keys are kept as separate pairs.
 */
package com.fenrotec.net;

import android.content.Context;
import android.net.Uri;

public class QGParameter {

    private StringBuilder params = new StringBuilder();

    public QGParameter(Context context) {
    }

    public QGParameter addParameter(String key, Object value) {
        // The '&' goes in only between pairs, so a single pair has no separator.
        if (params.length() > 0) {
            params.append('&');
        }
        // Example: addParameter("a b", 3) appends "a%20b=3". A null value becomes the text "null".
        params.append(Uri.encode(key)).append('=').append(Uri.encode(String.valueOf(value)));
        return this;
    }

    //k1=v1&k2=v2
    public String create() {
        return params.toString();
    }
}
