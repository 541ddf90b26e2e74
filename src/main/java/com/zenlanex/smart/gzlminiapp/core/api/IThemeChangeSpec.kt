package com.zenlanex.smart.gzlminiapp.core.api

/**
 * theme 切换时需要通知的 Page/View进行处理
 */
interface IThemeChangeSpec
