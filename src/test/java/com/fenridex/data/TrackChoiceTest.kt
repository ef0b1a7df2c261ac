/*
 * Checks how the preferred languages follow from the locale and how the active track is chosen,
 * the latter against the test server.
 */
package com.fenridex.data

import com.fenridex.TestServer
import com.fenridex.fenridex.LanguageManager
import com.fenridex.idleUntil
import nl.komponents.kovenant.Promise
import nl.komponents.kovenant.android.startKovenant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Under Robolectric the device's locale is en-US. */
@RunWith(RobolectricTestRunner::class)
class TrackChoiceTest {
    @Before
    fun start() {
        TestServer.up(true)
        // Sets up Kovenant for Android before the Loader promises run.
        startKovenant()
    }

    /**
     * Runs the main looper until the promise settles. get then returns its value or throws its
     * error.
     */
    private fun <T> Promise<T, Exception>.await(): T {
        idleUntil("the server") { isDone() }
        return get()
    }

    @Test
    fun languagesArePreferredRegionFirstAndMatchedInThatOrder() {
        assertEquals(listOf("eng-us", "eng"), LanguageManager.preferredLanguages)
        // The result follows the preference order, not the track order: eng-us wins even though
        // eng comes first.
        assertEquals("eng-us", LanguageManager.findBestLangCode(listOf(Track("deu"), Track("eng"), Track("eng-us"))))
        assertEquals("eng", LanguageManager.findBestLangCode(listOf(Track("deu"), Track("eng"))))
        assertNull(LanguageManager.findBestLangCode(listOf(Track("deu"))))
    }

    @Test
    fun theActiveTrackIsTheRequestedLanguageElseTheBestMatchElseTheFirst() {
        assertEquals("v01-deu", Loader.getVideoWithTracks(Loader.getVideo("v01"), "deu").await().activeTrack.id)
        // With no track for spa, the best locale match, eng, is taken.
        assertEquals("v01-eng", Loader.getVideoWithTracks(Loader.getVideo("v01"), "spa").await().activeTrack.id)
        assertEquals("v23-fra", Loader.getVideoWithTracks(Loader.getVideo("v23")).await().activeTrack.id)
    }
}
