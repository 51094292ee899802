package com.tsehsrah.maxdrx.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * The view model the component provides for reference selection; it holds no state of its own.
 */
class ViewModelRefSlct(application: Application) : AndroidViewModel(application)
