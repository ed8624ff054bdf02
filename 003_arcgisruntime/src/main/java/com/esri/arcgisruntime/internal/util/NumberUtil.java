package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.internal.bridge.StringUtils;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public final class NumberUtil {

	/**
	 * True for any Number, or a String that Double.parseDouble accepts. That includes "1e3",
	 * "NaN", "Infinity" and surrounding whitespace.
	 */
	public static boolean isNumeric(Object value) {
		boolean ret = false;

		if (value instanceof Number) {
			ret = true;
		} else if (value instanceof String) {
			try {
				// Test if value is parsable as a double. If it is not then a NumberFormatException will be caught.
				Double.parseDouble((String) value);

				ret = true;
			} catch (NumberFormatException e) {
			}
		}

		return ret;
	}

	/**
	 * Input that is null or of another type returns 0. An unparsable String throws
	 * NumberFormatException. Numbers are narrowed, so 3.9 gives 3.
	 */
	public static int getIntegerValue(Object value) {
		int ret = 0;

		if (value instanceof Number) {
			ret = ((Number) value).intValue();
		} else if (value instanceof String) {
			ret = Integer.parseInt((String) value);
		}

		return ret;
	}

	public static long getLongValue(Object value) {
		long ret = 0;

		if (value instanceof Number) {
			ret = ((Number) value).longValue();
		} else if (value instanceof String) {
			ret = Long.parseLong((String) value);
		}

		return ret;
	}

	public static float getFloatValue(Object value) {
		float ret = 0;

		if (value instanceof Number) {
			ret = ((Number) value).floatValue();
		} else if (value instanceof String) {
			ret = Float.parseFloat((String) value);
		}

		return ret;
	}

	public static double getDoubleValue(Object value) {
		double ret = 0;

		if (value instanceof Number) {
			ret = ((Number) value).doubleValue();
		} else if (value instanceof String) {
			ret = Double.parseDouble((String) value);
		}

		return ret;
	}

	public static boolean approxEqual(double d1, double d2, double tolerance) {
		// Two NaNs count as equal. NaN against a number, or infinity minus infinity, compares
		// false and returns false.
		if ((Double.isNaN(d1) && Double.isNaN(d2)) || Math.abs(d1 - d2) <= tolerance) {
			return true;
		}

		return false;
	}

	/**
	 * Formats the provided number for display.
	 *
	 * @param number
	 *            the number to be formatted.
	 * @param precision
	 *            if usedAsDecimalPlaces is true then precision is used as the number of decimal places to keep. If
	 *            usedAsDecimalPlaces is false then precision is used as the number of significant digits.
	 * @param usedAsDecimalPlaces
	 *            indicates whether or not precision should be used as the number of decimal places
	 * @param useThousandsSeparator
	 *            allows for the grouping separator to be used.
	 * @return the string value of provided number with the precision applied.
	 */
	public static String formatNumber(double number, int precision, boolean usedAsDecimalPlaces, boolean useThousandsSeparator) {
		if (usedAsDecimalPlaces) {
			NumberFormat numberFormat = NumberFormat.getInstance();
			numberFormat.setRoundingMode(RoundingMode.HALF_UP);
			numberFormat.setMaximumFractionDigits(precision);
			numberFormat.setMinimumFractionDigits(precision);
			numberFormat.setGroupingUsed(useThousandsSeparator);

			// new BigDecimal(double) keeps the exact binary value, so HALF_UP rounds that value.
			// For example, 2.675 at 2 places gives "2.67", because the stored double is just below
			// 2.675. Output uses the default locale.
			return removeNegativeSignForZero(numberFormat.format(new BigDecimal(number)));
		}
		return getSignificantNumber(number, precision, useThousandsSeparator);
	}

	/**
	 * Formats the provided number to an # significant digits. If 0 or less is provided then the number is rounded
	 * to a whole number.
	 *
	 * @param number
	 *            to be formatted in a human readable format
	 * @param significantDigits
	 *            if 0 or less then the value is rounded to a whole number
	 * @param useThousandsSeparator
	 *            allows for the grouping separator to be used.
	 * @return returns number formatted to specified significant digits.
	 */
	private static String getSignificantNumber(final double number, int significantDigits,
			boolean useThousandsSeparator) {
		// English locale without grouping keeps the intermediate string in a form BigDecimal and
		// Double.valueOf can parse.
		NumberFormat numberFormat = NumberFormat.getInstance(Locale.ENGLISH);
		numberFormat.setGroupingUsed(false);

		int precision = 0;

		String formattedNumber;
		if (significantDigits > 0) {
			applyScientificNotation(numberFormat, significantDigits);

			formattedNumber = numberFormat.format(number);

			// Expands exponent form so fraction digits can be counted. For example, "1.2E-3"
			// becomes "0.0012", giving precision 4.
			formattedNumber = new BigDecimal(formattedNumber).toPlainString();

			// get the number of fractional digits for the NumberFormat
			String[] nums = formattedNumber.split("\\.", 2);
			precision = nums.length == 2 ? nums[1].length() : 0;
		} else {
			// No significant digits, so round the value
			numberFormat.setMaximumFractionDigits(0);
			numberFormat.setMinimumFractionDigits(0);

			formattedNumber = numberFormat.format(number);
		}

		// Reformats in the default locale with exactly the counted fraction digits and optional
		// grouping.
		numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(precision);
		numberFormat.setMaximumFractionDigits(precision);
		numberFormat.setGroupingUsed(useThousandsSeparator);
		formattedNumber = numberFormat.format(Double.valueOf(formattedNumber));

		return removeNegativeSignForZero(formattedNumber);
	}

	/**
	 * Formats the number with desired significant digits e.g. 1.2345 with 4 sig digits will be 1.234
	 *
	 * @param numberFormat
	 *            the NumberFormat used to do the formatting
	 * @param significantDigits
	 *            number of significant digits to use
	 */
	private static void applyScientificNotation(NumberFormat numberFormat, int significantDigits) {
		numberFormat.setMaximumIntegerDigits(1);
		numberFormat.setMinimumIntegerDigits(1);

		if (numberFormat instanceof DecimalFormat) {
			DecimalFormat decimalFormat = (DecimalFormat) numberFormat;
			// The pattern keeps one integer digit and significantDigits - 1 optional fraction
			// digits. For example, 3 gives "#.##E0".
			decimalFormat.applyPattern("#." + StringUtils.repeat("#", (significantDigits - 1)) + "E0");
		}
	}

	/**
	 * Removes the negative prefix for zero values (esp. for values like -0.01)
	 *
	 * @param formattedNumber
	 * @return String without negative sign
	 */
	private static String removeNegativeSignForZero(String formattedNumber) {
		// A leading "-" is removed when no digit after it is non-zero, so "-0" and "-0.00" both lose the sign.
		if (formattedNumber.startsWith("-")) {
			boolean isZero = true;
			for (char c : formattedNumber.substring(1).toCharArray()) {
				if (Character.digit(c, 10) > 0) {
					isZero = false;
				}
			}
			if (isZero) {
				formattedNumber = formattedNumber.substring(1);
			}
		}
		return formattedNumber;
	}

}
