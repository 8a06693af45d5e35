/*
 * Holds a questionnaire card's display attributes: text maps for buttons, link and titles, the
 * link type and URLs, banner and close-button flags, and title font colors.
 */
package com.oplus.questionnaire.data.entity

data class QuestionnaireAttributesData(
    val closeBtnText: Map<String, String>,
    val jumpText: Map<String, String>,
    val linkType: Int,
    val linkUrl: String,
    val hLinkTitle: Map<String, String>,
    val isContainTitle: Boolean,
    val masterTitle: Map<String, String>,
    val slaveTitle: Map<String, String>,
    val isBanner: Boolean = false,
    val isCloseBtn: Boolean = false,
    val bakLinkUrl: String,
    val masterTitleFontColor: String,
    val slaveTitleFontColor: String,
)
