package com.jalvolin.android

import com.jalvolin.android.DaggerJalvoLinApplication_HiltComponents_SingletonC.ActivityCImpl
import com.jalvolin.android.DaggerJalvoLinApplication_HiltComponents_SingletonC.ActivityRetainedCImpl
import com.jalvolin.android.DaggerJalvoLinApplication_HiltComponents_SingletonC.SingletonCImpl

class FragmentCBuilder(
  @JvmField val singletonCImpl: SingletonCImpl,
  @JvmField val activityRetainedCImpl: ActivityRetainedCImpl,
  @JvmField val activityCImpl: ActivityCImpl,
)
