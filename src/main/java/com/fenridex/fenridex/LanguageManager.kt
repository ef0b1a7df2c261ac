/*
 * Builds, once when the singleton is first used, an ordered list of language codes from the device
 * locale, then picks from a list of tracks the first code in that order that some track carries.
 * The init block parses the embedded JSON map with Gson, turns the locale's two-letter language
 * into its three-letter form, and puts a region-suffixed variant first and the fallback last.
 * preferredLanguage and findBestLangCode both read that list, and because it is a var, reassigning
 * it changes both results.
 */
package com.fenridex.fenridex

import com.fenridex.data.Track
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Locale

object LanguageManager {

    val FALLBACK_LANG_CODE: String = "eng"
    // two-letter language codes mapped to their three-letter counterparts, with the legacy codes
    // that Locale reports for Hebrew, Indonesian and Yiddish
    val jsonMap: String = "{\"iw\":\"heb\",\"in\":\"ind\",\"ji\":\"yid\",\"gv\":\"glv\",\"gu\":\"guj\",\"gd\":\"gla\",\"ga\":\"gle\",\"gn\":\"grn\",\"gl\":\"glg\",\"lg\":\"lug\",\"lb\":\"ltz\",\"la\":\"lat\",\"ln\":\"lin\",\"lo\":\"lao\",\"tt\":\"tat\",\"tr\":\"tur\",\"ts\":\"tso\",\"li\":\"lim\",\"lv\":\"lav\",\"to\":\"ton\",\"lt\":\"lit\",\"lu\":\"lub\",\"tk\":\"tuk\",\"th\":\"tha\",\"ti\":\"tir\",\"tg\":\"tgk\",\"te\":\"tel\",\"ta\":\"tam\",\"yi\":\"yid\",\"yo\":\"yor\",\"de\":\"deu\",\"da\":\"dan\",\"dz\":\"dzo\",\"st\":\"sot\",\"dv\":\"div\",\"qu\":\"que\",\"el\":\"ell\",\"eo\":\"epo\",\"en\":\"eng\",\"zh\":\"zho\",\"ee\":\"ewe\",\"za\":\"zha\",\"mh\":\"mah\",\"uk\":\"ukr\",\"eu\":\"eus\",\"et\":\"est\",\"es\":\"spa\",\"ru\":\"rus\",\"rw\":\"kin\",\"rm\":\"roh\",\"rn\":\"run\",\"ro\":\"ron\",\"bn\":\"ben\",\"be\":\"bel\",\"bg\":\"bul\",\"ba\":\"bak\",\"wa\":\"wln\",\"wo\":\"wol\",\"bm\":\"bam\",\"jv\":\"jav\",\"bo\":\"bod\",\"bh\":\"bih\",\"bi\":\"bis\",\"br\":\"bre\",\"bs\":\"bos\",\"ja\":\"jpn\",\"om\":\"orm\",\"oj\":\"oji\",\"ty\":\"tah\",\"oc\":\"oci\",\"tw\":\"twi\",\"os\":\"oss\",\"or\":\"ori\",\"xh\":\"xho\",\"ch\":\"cha\",\"co\":\"cos\",\"ca\":\"cat\",\"ce\":\"che\",\"cy\":\"cym\",\"cs\":\"ces\",\"cr\":\"cre\",\"cv\":\"chv\",\"cu\":\"chu\",\"ve\":\"ven\",\"ps\":\"pus\",\"pt\":\"por\",\"tl\":\"tgl\",\"pa\":\"pan\",\"vi\":\"vie\",\"pi\":\"pli\",\"is\":\"isl\",\"pl\":\"pol\",\"hz\":\"her\",\"hy\":\"hye\",\"hr\":\"hrv\",\"iu\":\"iku\",\"ht\":\"hat\",\"hu\":\"hun\",\"hi\":\"hin\",\"ho\":\"hmo\",\"ha\":\"hau\",\"he\":\"heb\",\"mg\":\"mlg\",\"uz\":\"uzb\",\"ml\":\"mal\",\"mn\":\"mon\",\"mi\":\"mri\",\"ik\":\"ipk\",\"mk\":\"mkd\",\"ur\":\"urd\",\"mt\":\"mlt\",\"ms\":\"msa\",\"mr\":\"mar\",\"ug\":\"uig\",\"my\":\"mya\",\"ki\":\"kik\",\"aa\":\"aar\",\"ab\":\"abk\",\"ae\":\"ave\",\"ss\":\"ssw\",\"af\":\"afr\",\"tn\":\"tsn\",\"sw\":\"swa\",\"ak\":\"aka\",\"am\":\"amh\",\"it\":\"ita\",\"an\":\"arg\",\"ii\":\"iii\",\"ia\":\"ina\",\"as\":\"asm\",\"ar\":\"ara\",\"su\":\"sun\",\"io\":\"ido\",\"av\":\"ava\",\"ay\":\"aym\",\"az\":\"aze\",\"ie\":\"ile\",\"id\":\"ind\",\"ig\":\"ibo\",\"sk\":\"slk\",\"sr\":\"srp\",\"nl\":\"nld\",\"nn\":\"nno\",\"no\":\"nor\",\"na\":\"nau\",\"nb\":\"nob\",\"nd\":\"nde\",\"ne\":\"nep\",\"ng\":\"ndo\",\"ny\":\"nya\",\"vo\":\"vol\",\"zu\":\"zul\",\"so\":\"som\",\"nr\":\"nbl\",\"nv\":\"nav\",\"sn\":\"sna\",\"fr\":\"fra\",\"sm\":\"smo\",\"fy\":\"fry\",\"sv\":\"swe\",\"fa\":\"fas\",\"ff\":\"ful\",\"fi\":\"fin\",\"fj\":\"fij\",\"sa\":\"san\",\"fo\":\"fao\",\"ka\":\"kat\",\"kg\":\"kon\",\"kk\":\"kaz\",\"kj\":\"kua\",\"sq\":\"sqi\",\"ko\":\"kor\",\"kn\":\"kan\",\"km\":\"khm\",\"kl\":\"kal\",\"ks\":\"kas\",\"kr\":\"kau\",\"si\":\"sin\",\"kw\":\"cor\",\"kv\":\"kom\",\"ku\":\"kur\",\"sl\":\"slv\",\"sc\":\"srd\",\"ky\":\"kir\",\"sg\":\"sag\",\"se\":\"sme\",\"sd\":\"snd\"}"
    val preferredLanguage: String
        get() = preferredLanguages.first()
    /**
     * Ordered from most to least preferred. Init always leaves at least one entry, but
     * preferredLanguage calls first(), which throws if this is later set to an empty list.
     */
    var preferredLanguages: List<String>

    init {
        val langMap: Map<String, String> = Gson().fromJson(jsonMap, object : TypeToken<Map<String, String>>() {}.type)
        // The default locale is read only once, so a later locale change has no effect unless this
        // list is reassigned.
        val priorityLang = langMap[Locale.getDefault().language]
        if (priorityLang != null) {
            // A German locale in Austria gives "deu-at". A locale with no country gives "deu-",
            // with a trailing hyphen.
            val regionAwareCode = "$priorityLang-${Locale.getDefault().country.toLowerCase()}"
            // For German in Austria this gives [deu-at, deu, eng]. For English in the US it gives
            // [eng-us, eng], so the fallback is not listed twice.
            preferredLanguages = if (priorityLang != FALLBACK_LANG_CODE) listOf(regionAwareCode, priorityLang, FALLBACK_LANG_CODE) else listOf(regionAwareCode, FALLBACK_LANG_CODE)
        } else {
            // Languages missing from the map, including an empty language code, get the fallback
            // alone.
            preferredLanguages = listOf(FALLBACK_LANG_CODE)
        }
    }

    /**
     * Returns the earliest entry of preferredLanguages that exactly equals some track's langCode,
     * or null if tracks is empty or nothing matches. The result follows preference order, not
     * track order: with tracks [eng, deu] and list [deu-at, deu, eng], it returns deu. The match
     * is case-sensitive.
     */
    fun findBestLangCode(tracks: List<Track>): String? {
        val trackLangCodes = arrayListOf<String>()
        for (track in tracks) {
            trackLangCodes.add(track.langCode)
        }
        for (preferredLanguage in preferredLanguages) {
            if (trackLangCodes.contains(preferredLanguage)) return preferredLanguage
        }
        return null
    }
}
