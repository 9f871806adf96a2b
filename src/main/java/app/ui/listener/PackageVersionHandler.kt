package app.ui.listener

import android.widget.TextView
import app.account.util.AppBaseActivity
import app.network.isNewerVersion
import app.network.isNotNullOrEmpty
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hi.pineapple.R
import com.hi.pineapple.feature.network.model.response.ResBase
import com.hi.pineapple.feature.network.model.response.ResPackageVersion
import retrofit2.Response

/**
 * 패키지 버전 확인 콜백 처리
 *
 * 서버 응답에서 최신 버전 정보를 파싱하고 UI를 갱신합니다.
 * 신규 버전 존재 시 다운로드 버튼을 활성화합니다.
 */
class PackageVersionHandler(
    @JvmField val activity: AppBaseActivity,
    private val currentVersion: String?,
) : (Response<JsonObject>) -> Unit {

    /**
     * 패키지 버전 응답 처리
     *
     * - ResPackageVersion으로 응답 파싱
     * - 버전 갱신 및 다운로드 버튼 상태 업데이트
     * - 다운로드 버튼 클릭 리스너 설정
     */
    override fun invoke(response: Response<JsonObject>) {
        // A missing body gives null, so the version check below returns early.
        val data = response.body()?.let {
            Gson().fromJson(it, ResPackageVersion::class.java) as ResBase
        } as ResPackageVersion?

        if (!data?.packageVersion.isNotNullOrEmpty()) return

        // The early return above has already ruled out a null or empty packageVersion here.
        val newVersion = data!!.packageVersion

        // 최신 버전 표시
        activity.getCachedView<TextView>(R.id.appInfo_verNew).text =
            activity.getString(R.string.info_rel_app_ver_prefix) + newVersion

        // 현재 버전과 비교하여 다운로드 버튼 활성화 여부 결정
        if (currentVersion!!.isNewerVersion(newVersion)) {
            // The button is shown at full opacity and accepts clicks only when the server version
            // is newer than currentVersion.
            activity.getCachedView<TextView>(R.id.appInfo_btnDownload).apply {
                alpha = 1.0f
                isEnabled = true
            }
            // 다운로드 버튼 클릭 리스너
            activity.getCachedView<TextView>(R.id.appInfo_btnDownload).setOnClickListener(
                MarketLinkClickListener(this)
            )
        } else {
            // 최신 버전이 아닌 경우 버튼 비활성화
            activity.getCachedView<TextView>(R.id.appInfo_btnDownload).apply {
                // At 0.4 the button is dimmed, and while it is disabled it receives no clicks.
                alpha = 0.4f
                isEnabled = false
            }
        }
    }
}
