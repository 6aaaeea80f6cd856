package com.didi.rider.component.achievement;

/**
 * The page hands the achievement in (updateAchievement); the card has no action of its own.
 */
class AchievementPresenter extends AchievementContract.Presenter {
}
