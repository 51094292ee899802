package com.tsehsrah.maxdrx

import app.di.BaseApplication

/**
 * The editor's application: BaseApplication builds its component.
 */
class ApplicationLevel : BaseApplication()
