package com.zenlanex.smart.gzlminiapp.core.utils

/**
 * A page of a mini-app that the container keeps; no built code reads it.
 */
class PageBean
