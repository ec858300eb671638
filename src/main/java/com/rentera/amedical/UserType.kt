package com.rentera.amedical

/**
 * Who is logged in; type is what Account.userType stores.
 */
enum class UserType(val type: Int) { Students(1), Doctors(2) }
