/*
 * Empty target type for RetrofitException's error-body conversion; holds no fields.
 */
package com.elvizo.apis.errors

class ServerError()
