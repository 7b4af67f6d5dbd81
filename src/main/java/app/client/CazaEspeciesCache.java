/*
 * Stores one season's species response (season key, ETag and body) in a private preferences file
 * and reads it back as a CacheRecord. The single SharedPreferences instance is shared by both
 * methods, so a load right after a save in the same process sees the new values.
 */
package app.client;

import android.content.Context;
import android.content.SharedPreferences;

import app.cache.CacheRecord;

import kotlin.text.StringsKt;

public final class CazaEspeciesCache {
    private static final String KEY_CUERPO = "cuerpo";
    private static final String KEY_ETAG = "etag";
    private static final String KEY_TEMPORADA = "temporada";
    private static final String PREFERENCIAS = "ordunte_caza_especies";
    public final SharedPreferences prefs;

    public CazaEspeciesCache(Context context) {
        this.prefs = context.getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE);
    }

    public final void save(CacheRecord cacheRecord) {
        // Each save overwrites the previous record in one editor batch that is applied
        // asynchronously. A null etag given to putString removes that key.
        this.prefs.edit().putString(KEY_TEMPORADA, cacheRecord.key).putString(KEY_ETAG, cacheRecord.etag).putString(KEY_CUERPO, cacheRecord.body).apply();
    }

    // Returns null unless both season and body are stored and not blank.
    public final CacheRecord load() {
        String season = this.prefs.getString(KEY_TEMPORADA, null);
        if (season == null) {
            return null;
        }
        String body = this.prefs.getString(KEY_CUERPO, null);
        // Only here is a blank season rejected, after the null check. The ETag may be missing and
        // then reaches the CacheRecord as null.
        if (body != null && !StringsKt.isBlank(season) && !StringsKt.isBlank(body)) {
            return new CacheRecord(season, this.prefs.getString(KEY_ETAG, null), body);
        }
        return null;
    }
}
