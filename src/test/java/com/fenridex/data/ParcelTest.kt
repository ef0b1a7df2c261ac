/*
 * Writes a video and a video list through their Parcelable wrappers, reads them back, and expects
 * data equal to what was written.
 */
package com.fenridex.data

import android.os.Parcel
import com.fenridex.player.QualityLevel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParcelTest {
    private val audio = Link("audio", "https://media.example/a.m4a", "audio/mp4; codecs=mp4a.40.2; channels=2")
    private val english = Track(listOf(audio, Link("self", "/tracks/t1", null)), "t1", "eng", "English", "Walk", "A walk", "thumb.png")
    private val german = Track(null, "t2", "deu", "Deutsch", "Spaziergang", "", null)
    private val owner = User("u1", "", "Mara", "Bio", "avatar.png", null)
    /**
     * The fixture mixes null and filled fields, two tracks, an owner and an ordered quality map,
     * so equality covers each of them.
     */
    private val video = Video(listOf(Link("self", "/videos/v1", null)), "v1", "youtube", "yt1", null, "u1", owner,
            listOf(english, german), german, linkedMapOf(QualityLevel.High to "h.mp4", QualityLevel.Audio to "a.m4a"), "")

    private fun <T> roundTrip(write: (Parcel) -> Unit, read: (Parcel) -> T): T {
        val parcel = Parcel.obtain()
        write(parcel)
        // Rewinds the parcel so reading starts at the first written byte. The parcel is recycled
        // only after the read.
        parcel.setDataPosition(0)
        return read(parcel).also { parcel.recycle() }
    }

    @Test
    fun aVideoComesBackWhole() {
        assertEquals(video, roundTrip({ VideoParcel(video).writeToParcel(it, 0) }) { VideoParcel.CREATOR.createFromParcel(it).data })
    }

    @Test
    fun aVideoListComesBackWithItsLinksAndVideos() {
        val list = VideoList(listOf(Link("nextPage", "/videos/?page=2", null)),
                listOf(video, video.copy(id = "v2", owner = null, links = null, qualitySources = null, thumb = "t.png")))
        assertEquals(list, roundTrip({ VideoListParcel(list).writeToParcel(it, 0) }) { VideoListParcel.CREATOR.createFromParcel(it).data })
    }
}
