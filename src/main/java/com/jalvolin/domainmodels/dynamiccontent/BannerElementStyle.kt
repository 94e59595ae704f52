/*
 * Empty marker interface that lets button and text style enums share one type.
 */
package com.jalvolin.domainmodels.dynamiccontent

interface BannerElementStyle {}
