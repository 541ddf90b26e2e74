package com.zenlanex.smart.gzlminiapp.core.api

/**
 * A mini-app page shown in a web view; no built code calls its members.
 */
interface IWebViewPage
