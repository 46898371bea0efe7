package com.elvizo.apis.models.categories.details.model

/**
 * The answer of getCategoryDetails. Nothing reads its fields, so none are declared.
 */
class CategoriesCardResponse
