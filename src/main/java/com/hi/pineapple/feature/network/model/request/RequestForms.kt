package com.hi.pineapple.feature.network.model.request

// The named-argument forms Kotlin callers use for these Java requests; the omitted fields take the
// defaults the constructors' masks give them.

fun ReqLogin(userName: String): ReqLogin = ReqLogin(null, null, null, userName, null, 23)

fun ReqRefreshToken(refreshToken: String): ReqRefreshToken = ReqRefreshToken(null, null, null, refreshToken, 7)

fun ReqBuildings(latitude: String?, longitude: String?): ReqBuildings = ReqBuildings(null, latitude, longitude, null, 9)
