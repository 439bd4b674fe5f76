package uts.sdk.modules.dyskEdriverUts

import android.app.Application
import com.pritefen.ebikeapp.BuildConfig
import io.dcloud.uniapp.UniPageActivity
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSAndroidHookProxy
import io.dcloud.uts.UTSCallback
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/**
 * Start of the dysk-edriver-uts plug-in in the uni-app host's place: creates each hook class of
 * BuildConfig.UTSHooksClassArray and calls its onCreate, hands UTSAndroid the app context and the
 * host's page activity, then calls initEcSdkByJs and prints what comes back.
 * Run: mvn -q test -Dtest=UniHostStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
class UniHostStart {
    companion object {
        /** What the uni-app host does at start; returns its page activity's controller. */
        fun startHost(application: Application): ActivityController<UniPageActivity> {
            for (name in BuildConfig.UTSHooksClassArray) {
                (Class.forName(name).getDeclaredConstructor().newInstance() as UTSAndroidHookProxy).onCreate(application)
            }
            UTSAndroid.setAppContext(application)
            val page = Robolectric.buildActivity(UniPageActivity::class.java).setup()
            UTSAndroid.setUniActivity(page.get())
            return page
        }
    }

    @Test
    fun start() {
        startHost(RuntimeEnvironment.getApplication())
        initEcSdkByJs(InitEcSdkOptionsJSONObject().apply {
            dispatcherKey = "demo-key"
            complete = object : UTSCallback() {
                override fun invoke(vararg args: Any?): Any? {
                    val result = args[0]
                    println(if (result is InitEcSdkResult) "initEcSdk: version ${result.version}" else "initEcSdk failed: $result")
                    return null
                }
            }
        })
    }
}
