/*
 * Extension predicates that group playback states by plain equality checks; Unknown satisfies none
 * of them.
 */
@file:JvmName("AudioPlaybackStateKt")

package com.jalvolin.domainmodels.audioplayer

/**
 * True for every state except Idle and Unknown.
 */
fun AudioPlaybackState.isActive() =
    this == AudioPlaybackState.Loading ||
        this == AudioPlaybackState.Buffering ||
        this == AudioPlaybackState.Playing ||
        this == AudioPlaybackState.Paused

fun AudioPlaybackState.isPlayingOrBuffering() =
    this == AudioPlaybackState.Playing || this == AudioPlaybackState.Buffering

fun AudioPlaybackState.isLoadingOrBuffering() =
    this == AudioPlaybackState.Loading || this == AudioPlaybackState.Buffering

fun AudioPlaybackState.isIdleOrPaused() =
    this == AudioPlaybackState.Idle || this == AudioPlaybackState.Paused

/**
 * True for every state except Loading and Unknown; unlike isActive, it includes Idle.
 */
fun AudioPlaybackState.isPlayPauseAvailable() =
    this == AudioPlaybackState.Playing ||
        this == AudioPlaybackState.Paused ||
        this == AudioPlaybackState.Buffering ||
        this == AudioPlaybackState.Idle
