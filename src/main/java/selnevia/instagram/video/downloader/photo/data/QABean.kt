/*
 * Builds the help screen's question-and-answer entries as QABean items, grouped into login,
 * security, payment, download and support sections. In each section only the first item carries
 * the section heading in qaTitle, which marks where a new group starts. getQAList picks sections
 * based on the caller's source tag. Answer paragraphs that mention the support address pass
 * through replaceEmail, which turns the address into a tappable span that reports the question's
 * key and the source, then opens FeedbackActivity. Contents are CharSequence so these spans
 * survive into the view.
 */
package selnevia.instagram.video.downloader.photo.data

import analytics.EventTracker
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.FragmentActivity
import selnevia.instagram.video.downloader.photo.view.activity.FeedbackActivity
import selnevia.instagram.video.downloader.photo.R
import logging.AppLogger

/**
 * key is a stable id sent with the email-tap event; contentList holds one entry per answer
 * paragraph, and qaTitle is non-null only for a section's first item.
 */
class QABean(
        val key: String,
        val titleStr: CharSequence,
        val contentList: List<CharSequence>,
        val qaTitle: CharSequence? = null
) {
    companion object {

        /**
         * A "login_browser" or "login_dialog" source yields only the 3 login items. Any other
         * value, null included, yields login, security and payment: 3 + 2 + 3 = 8 items, in that
         * order.
         */
        fun getQAList(activity: FragmentActivity, from: String?): ArrayList<QABean> {
            val list = ArrayList<QABean>()
            if (from == "login_browser" || from == "login_dialog") {
                list.addAll(genLoginQA(activity, from))
            } else {
                list.addAll(genLoginQA(activity, from))
                list.addAll(genSecurityQA(activity))
                list.addAll(genPaymentQA(activity, from))
            }
            return list
        }

        /**
         * The heading goes on the first item only. The last paragraph of the second and third
         * items is linked, and each passes its own key so a tap identifies the question.
         */
        private fun genLoginQA(activity: FragmentActivity, from: String?): ArrayList<QABean> {
            val title = activity.getString(R.string.qa_login)
            val listForLogin = arrayListOf<QABean>()
            listForLogin.add(
                    QABean(
                            "login_1_why",
                            activity.getString(R.string.login_page_login_text_view),
                            arrayListOf(activity.getString(R.string.qa_login_1)),
                            title
                    )
            )
            listForLogin.add(
                    QABean(
                            "login_2_password",
                            activity.getString(R.string.qa_login_2),
                            arrayListOf(
                                    activity.getString(R.string.qa_login_2_1),
                                    activity.getString(R.string.qa_login_2_2),
                                    activity.getString(R.string.qa_login_2_3),
                                    replaceEmail(activity, activity.getString(R.string.qa_login_2_4), "login_2_password", from)
                            )
                    )
            )
            listForLogin.add(
                    QABean(
                            "login_3_members",
                            activity.getString(R.string.qa_login_3),
                            arrayListOf(
                                    activity.getString(R.string.qa_login_3_1),
                                    activity.getString(R.string.qa_login_3_2),
                                    replaceEmail(activity, activity.getString(R.string.qa_login_3_3), "login_3_members", from)
                            )
                    )
            )
            return listForLogin
        }

        private fun genSecurityQA(activity: FragmentActivity): ArrayList<QABean> {
            val title = activity.getString(R.string.qa_security)
            val listForSecurity = arrayListOf<QABean>()
            listForSecurity.add(
                    QABean(
                            "security_1_trust",
                            activity.getString(R.string.qa_security_1),
                            arrayListOf(activity.getString(R.string.qa_security_1_1)),
                            title
                    )
            )
            // qa_security_2_1 is the only resource here formatted with an argument; if it declared
            // more format specifiers than the one given, getString would throw.
            listForSecurity.add(
                    QABean(
                            "security_2_tip",
                            activity.getString(R.string.qa_security_2),
                            arrayListOf(
                                    activity.getString(R.string.qa_security_2_1, "Android 6.0; Nexus 5"),
                                    activity.getString(R.string.qa_security_2_2),
                                    activity.getString(R.string.qa_security_2_3),
                                    activity.getString(R.string.qa_security_2_4)
                            )
                    )
            )
            return listForSecurity
        }

        /**
         * Each of the three payment items ends with a linked email paragraph; only the first item
         * carries the heading.
         */
        private fun genPaymentQA(activity: FragmentActivity, from: String?): ArrayList<QABean> {
            val title = activity.getString(R.string.qa_payment)
            val listForPayment = arrayListOf<QABean>()
            listForPayment.add(
                    QABean(
                            "payment_1_advert",
                            activity.getString(R.string.qa_payment_1),
                            arrayListOf(
                                    activity.getString(R.string.qa_payment_1_1),
                                    activity.getString(R.string.qa_payment_1_2),
                                    activity.getString(R.string.qa_payment_1_3),
                                    activity.getString(R.string.qa_payment_1_4),
                                    replaceEmail(activity, activity.getString(R.string.qa_payment_1_5), "payment_1_advert", from),
                            ),
                            title
                    )
            )
            listForPayment.add(
                    QABean(
                            "payment_2_cancel",
                            activity.getString(R.string.qa_payment_2),
                            arrayListOf(
                                    activity.getString(R.string.qa_payment_2_1),
                                    activity.getString(R.string.qa_payment_2_2),
                                    replaceEmail(activity, activity.getString(R.string.qa_payment_2_3), "payment_2_cancel", from)
                            )
                    )
            )
            listForPayment.add(
                    QABean(
                            "payment_3_unsubscribe",
                            activity.getString(R.string.qa_payment_3),
                            arrayListOf(
                                    replaceEmail(activity, activity.getString(R.string.qa_payment_3_1), "payment_3_unsubscribe", from)
                            )
                    )
            )
            return listForPayment
        }

        /**
         * Two items; only the first has a linked paragraph, and only the first carries the
         * heading.
         */
        private fun genDownloadQA(activity: FragmentActivity, from: String?): ArrayList<QABean> {
            val title = activity.getString(R.string.qa_download)
            val listForDownload = arrayListOf<QABean>()
            listForDownload.add(
                    QABean(
                            "download_1_invalid",
                            activity.getString(R.string.qa_download_1),
                            arrayListOf(
                                    activity.getString(R.string.qa_download_1_1),
                                    activity.getString(R.string.qa_download_1_2),
                                    replaceEmail(activity, activity.getString(R.string.qa_download_1_3), "download_1_invalid", from)
                            ),
                            title
                    )
            )
            listForDownload.add(
                    QABean(
                            "download_2_advert",
                            activity.getString(R.string.qa_download_2),
                            arrayListOf(
                                    activity.getString(R.string.qa_download_2_1),
                                    activity.getString(R.string.qa_download_2_2)
                            )
                    )
            )
            return listForDownload
        }

        /**
         * A single item that carries both the heading and a linked paragraph.
         */
        private fun genSupportQA(activity: FragmentActivity, from: String?): ArrayList<QABean> {
            val title = activity.getString(R.string.qa_support)
            val listForSupport = arrayListOf<QABean>()
            listForSupport.add(
                    QABean(
                            "support_1_submit",
                            activity.getString(R.string.qa_support_1),
                            arrayListOf(replaceEmail(activity, activity.getString(R.string.qa_support_1_1), "support_1_submit", from)),
                            title
                    )
            )
            return listForSupport
        }

        private fun replaceEmail(activity: FragmentActivity, s: String, key: String, from: String?): CharSequence {
            val emailString = "support@example.com"
            // String.format uses the default locale; the address has no locale-sensitive parts.
            val s0 = String.format(s, emailString)
            val spannableString = SpannableString(s0)
            // The span captures activity, key and from, so each linked paragraph reports the
            // question it belongs to and opens feedback from that activity.
            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    AppLogger.error { "replaceEmail onClick: " }
                    EventTracker.config("qa_click_email2") {
                        putString("type", key)
                        putString("from", from)
                    }
                    FeedbackActivity.start(activity)
                }

                // Calling super first keeps ClickableSpan's default underline; only the colour is
                // then replaced with a fixed value.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    //修改高亮时的文字颜色
                    ds.color = Color.parseColor("#416BE0")
                }
            }
            val indexOf = s0.indexOf(emailString)
            // Only the first occurrence of the address is linked; EXCLUSIVE_EXCLUSIVE keeps text
            // inserted at either edge outside the span.
            spannableString.setSpan(clickableSpan, indexOf, indexOf + emailString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannableString
        }
    }
}
