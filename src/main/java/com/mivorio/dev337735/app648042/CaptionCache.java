package com.mivorio.dev337735.app648042;

import android.content.Context;
import android.text.Html;

import java.util.HashMap;
import java.util.Map;

/**
 * One per app: each caption's text parsed from its markup, kept so a page shown again does not
 * parse it again.
 */
public final class CaptionCache {

    private static CaptionCache instance;

    private final Map<String, CharSequence> captions = new HashMap<>();

    private CaptionCache() {
    }

    public static synchronized CaptionCache getInstance(Context context) {
        if (instance == null) {
            instance = new CaptionCache();
        }
        return instance;
    }

    public synchronized CharSequence getText(String caption) {
        CharSequence text = captions.get(caption);
        if (text == null) {
            text = Html.fromHtml(caption);
            captions.put(caption, text);
        }
        return text;
    }
}
