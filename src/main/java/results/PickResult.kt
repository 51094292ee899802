package results

import android.content.Intent

/** What a picker returned: its result code and data. */
class PickResult(@JvmField val resultCode: Int, @JvmField val data: Intent?)
