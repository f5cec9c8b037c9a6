/*
 * Checks, for a 3 km distance, the value each calorie calculator returns for the sport type noted
 * beside it. A weight of 0 is set first, and the test's name states that an unset weight counts as
 * 65 kg. Two calculators are checked with delta 0, so they return whole numbers.
 */
package com.valroto.diandianrunning.pedometer;

import static org.junit.Assert.assertEquals;

import cn.ingenic.indroidsync.SportsApp;

import model2.UserDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The calculator SportingMapActivity uses for each sport type, for a 3 km run. */
@RunWith(RobolectricTestRunner.class)
public class CalorieCalculatorsTest {

	/**
	 * The calculators read the weight of the app's current sport user, so each call here replaces
	 * that user.
	 */
	private static void weigh(int kg) {
		UserDetail user = new UserDetail();
		user.setWeight(kg);
		SportsApp.getInstance().setSportUser(user);
	}

	@Test
	public void eachSportTypeHasItsFormulaAndUnsetWeightCountsAs65Kg() {
		weigh(0);
		assertEquals(154, WalkCalorieCalculator.calculateWalkCalories(3), 0); // type 0
		// 3.5 · 8.3 · 65 / 200 = 9.44125 kcal a minute over 60 · 3 / 8 = 22.5 min is about 212.4,
		// returned as 212.
		assertEquals(212, MetCalorieCalculator.calcMetCalorie(3), 0); // type 1
		assertEquals(409.5, ExpenditureCalculator.calculateExpenditure(3), 1e-9); // type 3
		assertEquals(261.625, ClimbCalorieCalculator.calculateClimbCalories(3), 1e-9); // type 4
		assertEquals(203.125, RunCalorieCalculator.calculateRunCalories(3), 1e-9); // type 5
		assertEquals(91.40625, RunCalorieCalculator2.calcRunCalorie(3), 1e-9); // type 6
		assertEquals(182.8125, CyclingCalorieCalculator.calculateCyclingCalories(3), 1e-9); // type 9
		assertEquals(104.325, WalkCalorieCalculator2.calcWalkCalorie(3), 1e-9); // type 11
		weigh(65);
		// 3000 m in 600 s with an explicit 65 kg.
		assertEquals(1570, CalorieCalculator.calculateCaloriesForPace(3000, 600, 2), 0); // type 2, 10 min
	}
}
