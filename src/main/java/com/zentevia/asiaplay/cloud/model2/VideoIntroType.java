package com.zentevia.asiaplay.cloud.model2;

/**
 * Values expected in VideoIntro.introType. Comparisons against them are case sensitive.
 */
public interface VideoIntroType {
    String RECAP = "Recap";//회차 요약
    String INTRO = "Intro";//오프닝 화면 길이
    String CREDIT = "Credit";//크래딧
}
