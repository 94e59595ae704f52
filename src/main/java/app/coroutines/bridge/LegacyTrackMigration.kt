/*
 * Moves per-download track boundaries from a shared-preferences file into a JSON store as Chapters
 * models. c reports whether that file holds any entry, b runs migrateLegacyTracks on the store it
 * is given, and a wipes the file once the move is done. Each string value lists "start,end" pairs
 * separated by ":", and an entry is written only when its download's progress equals its file
 * size.
 */
package app.coroutines.bridge

import N1.b_2
import Te.n0_2
import ag.r_2
import android.content.Context
import com.jalvolin.domainmodels.Chapter
import com.jalvolin.domainmodels.Chapters
import sync.DownloadStore
import persistence.DownloadLocalDataSource
import timber.log.Timber

class LegacyTrackMigration(
    val context: Context,
    val downloadStore: DownloadLocalDataSource,
    val json: r_2
) : K1.c {

    /**
     * True as soon as the file holds any key, whatever type its value has.
     */
    override fun c(currentData: Any?): Boolean {
        return context.getSharedPreferences(
            "audiobook_tracks.prefs",
            0
        ).all.isNotEmpty()
    }

    override suspend fun b(currentData: Any?): Any? {
        // currentData must be a b_2, or the cast throws ClassCastException.
        return migrateLegacyTracks(currentData as b_2)
    }

    override fun a() {
        // Removes every key in the file, and apply writes the change in the background.
        return context.getSharedPreferences(
            "audiobook_tracks.prefs",
            0
        ).edit().clear().apply()
    }


    suspend fun migrateLegacyTracks(jsonStore: b_2): Any? {
        val sharedPref = context.getSharedPreferences(
            "audiobook_tracks.prefs",
            0
        )
        Timber.d("sharedPref.all.entries =${sharedPref.all.entries}")
        val modelStorage = jsonStore.f()

        sharedPref.all.entries.forEach { (uuidString, chapters) ->
            if (chapters !is String) return@forEach

            // The text before the first dot becomes the uuid, so "abc.tracks" gives "abc", and a
            // key with no dot is used whole.
            val uuid = uuidString.split(".")[0]
            val downloadFile = (downloadStore as DownloadStore).getDownloadFile(uuid)

            // Also true when no download is recorded, as both sides are then null
            if (downloadFile?.progress == downloadFile?.fileSize) {
                // "0,1000:1000,2500" gives two chapters: 0 to 1000 with duration 1000 titled with
                // track number 1, and 1000 to 2500 with duration 1500 titled with track number 2.
                // A segment with no comma throws IndexOutOfBoundsException, and a non-numeric
                // bound throws NumberFormatException.
                chapters.split(":").let {
                    val tracks: List<Chapter> = it.mapIndexed { index, s ->
                        val (start, end) = s.split(",")

                        val title = context.getString(R.string.track_number, index + 1)
                        val duration = end.toLong() - start.toLong()
                        Chapter(
                            start.toLong(),
                            end.toLong(),
                            title,
                            duration,
                        )
                    }
                    val model = Chapters(
                        Chapters.Type.Tracks,
                        tracks
                    )

                    modelStorage.e(
                        n0_2.d0(uuid),
                        json.toJson(model)
                    )
                }

            }
        }

        return modelStorage.f()
    }
}
