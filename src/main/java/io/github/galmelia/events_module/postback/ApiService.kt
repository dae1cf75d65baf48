/*
 * Declares Retrofit GET calls that all target /click.php and send the caller's id as the cnv_id
 * query parameter. The fixed cnv_status value and event flag written into each path are what tell
 * the calls apart. Each method returns a Call that has not run yet and an unparsed body, so the
 * caller must execute or enqueue it.
 */
package io.github.galmelia.events_module.postback

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiService {

    // 1) Сессия (один раз)
    @GET("/click.php")
    fun sessionStartOnce(
        @Query("cnv_id") utmMedium: String
    ): Call<ResponseBody>

    // 2) Прокси
    @GET("/click.php?cnv_status=proxy&event2=1")
    fun antibotProxyEvent2(
        @Query("cnv_id") utmMedium: String
    ): Call<ResponseBody>

    // 3) Бот
    @GET("/click.php?cnv_status=bot&add_event3=1")
    fun antibotAddEvent3(
        @Query("cnv_id") utmMedium: String
    ): Call<ResponseBody>

    // 4) Бот
    @GET("/click.php?cnv_status=bot&event4=1")
    fun antibotEvent4(
        @Query("cnv_id") utmMedium: String
    ): Call<ResponseBody>

    // 5) Выплата
    @GET("/click.php?cnv_status=inter&add_event5=1")
    fun payout(
        @Query("cnv_id") utmMedium: String,
        @Query("payout") euros: String
    ): Call<ResponseBody>

    // 6..10) Импрешны
    @GET("/click.php?cnv_status=inter3&event6=1")
    fun impressionThree(@Query("cnv_id") utmMedium: String): Call<ResponseBody>

    /**
     * Retrofit appends cnv_id after the query already in the path, giving, for example,
     * /click.php?cnv_status=inter5&event7=1&cnv_id=abc.
     */
    @GET("/click.php?cnv_status=inter5&event7=1")
    fun impressionFive(@Query("cnv_id") utmMedium: String): Call<ResponseBody>

    @GET("/click.php?cnv_status=inter10&event8=1")
    fun impressionTen(@Query("cnv_id") utmMedium: String): Call<ResponseBody>

    @GET("/click.php?cnv_status=inter15&event9=1")
    fun impressionFifteen(@Query("cnv_id") utmMedium: String): Call<ResponseBody>

    /**
     * Only the cnv_status suffix and the event number change between these impression calls.
     */
    @GET("/click.php?cnv_status=inter20&event10=1")
    fun impressionTwenty(@Query("cnv_id") utmMedium: String): Call<ResponseBody>
}
