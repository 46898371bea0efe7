/*
 * Marker interface that declares no members for implementers to provide.
 */
package com.elvizo.apis.models

interface CompareModel {
}
