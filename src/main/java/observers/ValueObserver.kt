package observers

import androidx.lifecycle.Observer

/** An observer of any value, for observers that serve several kinds of data. */
interface ValueObserver : Observer<Any?>
