/*
 * Formats numbers, prices and Persian (Shamsi) calendar dates for display. It also reads the
 * session's privilege level and user code from preferences and stores form values there. Product
 * codes are decoded into display names: the ones digit is the grade and the tens digit is the
 * finish. getUpdatedModelOrder adds a standby quantity to one sub-order in a list, changing that
 * list in place, and returns the list as JSON, or an empty string after showing a toast. The one
 * instance method shows or hides filter widgets depending on which activity opens the filter
 * dialogue.
 */
package com.example.solo;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.solo.databinding.DialogueFilterBinding;
import com.example.solo.model.Model;
import com.example.solo.model.ModelSubOrder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

public class Util {
    /**
     * Preference keys for order and depot form values; getShp gives the count key a default of "1"
     * and the price key a default of "0".
     */
    static String KEY_DATE_IN_ADD_ORDER = "order_date";
    static String KEY_DATE_IN_DEPO = "depo_date";
    static String KEY_COUNT_IN_ORDER = "order_count";
    static String KEY_PRICE_IN_ORDER = "order_price";
    /**
     * Privilege level numbers; the customer value 50 equals ACCESS_CUSTOMER and the root value
     * equals ACCESS_ROOT.
     */
    public static int PRIVILEGE_CUSTOMER = 50;
    public static int PRIVILEGE_ROOT  = 100;
    /**
     * State codes for orders and depot movements; STATE_ORDER_COMPLETED and
     * STATE_DEPO_COMPLETE_ORDER share the value 2.
     */
    public static int STATE_ORDER_IN_PROGRESS = 0;
    public static int STATE_ORDER_COMPLETED = 2;
    public static int STATE_DEPO_STANDBY = 1;
    public static int STATE_DEPO_EXPORT = -1;
    public static int STATE_DEPO_IMPORT = 0;
    public static int STATE_DEPO_COMPLETE_ORDER = 2;
    public static String PRODUCT_NAME_SEPARATOR = " ";
    /**
     * Finish values as decoded by getShine from the tens digit of a product code.
     */
    public static int SHINE = 1;
    public static int MATTE = 2;
    /**
     * Grade values as decoded by getGrade from the ones digit of a product code; nameDetail adds
     * no grade text for grade 1.
     */
    public static int GRADE_1 = 1;
    public static int GRADE_2 = 2;
    public static int GRADE_3 = 3;
    /**
     * Sentinel results of getTimeStamp: 0 for empty input and -1 for a parse failure;
     * formatStringDateToTimestamp also returns 0 when it fails.
     */
    public static int TIMESTAMP_EMPTY = 0;
    public static int TIMESTAMP_ERROR = -1;
    /**
     * Stored privilege numbers matched exactly by getPrivilegeAccess; ACCESS_CUSTOMER works out to
     * 90 - 40 = 50.
     */
    private static int ACCESS_ACCOUNTANT = 90;
    private static int ACCESS_CUSTOMER = ACCESS_ACCOUNTANT - 40;
    private static int ACCESS_ROOT = 100;
    /**
     * Result of getPrivilegeAccess; NoAccess covers every stored value other than 100, 90 and 50.
     */
    public enum Privilege {ROOT, Accountant, Customer, NoAccess};
    public enum DialogueType {LOGOUT, DELETE, RELEASE, COMPLETE_WITH_NO_ORDER, COMPLETE_WITH_ORDER};

    public enum FragmentOrders {IN_PROGRESS, COMPLETED};

    /**
     * Linear contains check, so the list keeps its first occurrence and insertion order, at O(n)
     * per call.
     */
    public static void addIfNotDuplicate(List<String> list, String item) {
        if (!list.contains(item)) {
            list.add(item);
        }
    }

    /**
     * Maps Persian digits to ASCII, keeps ASCII digits and drops every other character, so "۱۲-3"
     * becomes "123".
     */
    public static String convertPersianToEnglish(String persianNumber) {
        Map<Character, Character> persianToEnglishMap = getPersianToEnglishMap();

        StringBuilder englishNumber = new StringBuilder();

        for (char persianDigit : persianNumber.toCharArray()) {
            if (persianToEnglishMap.containsKey(persianDigit)) {
                englishNumber.append(persianToEnglishMap.get(persianDigit));
            } else if (persianToEnglishMap.containsValue(persianDigit)) {
                englishNumber.append(persianDigit);
            }
        }

        return englishNumber.toString();
    }

    /**
     * A fresh map is built on each call; keys are the Persian digits zero to nine.
     */
    private static Map<Character, Character> getPersianToEnglishMap() {
        Map<Character, Character> persianToEnglishMap = new HashMap<>();
        persianToEnglishMap.put('۰', '0');
        persianToEnglishMap.put('۱', '1');
        persianToEnglishMap.put('۲', '2');
        persianToEnglishMap.put('۳', '3');
        persianToEnglishMap.put('۴', '4');
        persianToEnglishMap.put('۵', '5');
        persianToEnglishMap.put('۶', '6');
        persianToEnglishMap.put('۷', '7');
        persianToEnglishMap.put('۸', '8');
        persianToEnglishMap.put('۹', '9');
        return persianToEnglishMap;
    }

    /**
     * Replaces each ASCII digit with its Persian digit and copies all other characters, such as
     * separators or a minus sign, as they are.
     */
    public static String convertEnglishToPersian(String englishNumber) {
        Map<Character, Character> englishToPersianMap = getEnglishToPersianMap();

        StringBuilder persianNumber = new StringBuilder();

        for (char englishDigit : englishNumber.toCharArray()) {
            if (englishToPersianMap.containsKey(englishDigit)) {
                persianNumber.append(englishToPersianMap.get(englishDigit));
            } else {
                persianNumber.append(englishDigit);
            }
        }

        return persianNumber.toString();
    }

    private static Map<Character, Character> getEnglishToPersianMap() {
        Map<Character, Character> englishToPersianMap = new HashMap<>();
        englishToPersianMap.put('0', '۰');
        englishToPersianMap.put('1', '۱');
        englishToPersianMap.put('2', '۲');
        englishToPersianMap.put('3', '۳');
        englishToPersianMap.put('4', '۴');
        englishToPersianMap.put('5', '۵');
        englishToPersianMap.put('6', '۶');
        englishToPersianMap.put('7', '۷');
        englishToPersianMap.put('8', '۸');
        englishToPersianMap.put('9', '۹');
        return englishToPersianMap;
    }

    /**
     * Renders the Shamsi date of a millisecond timestamp as year/month/day under the fa-IR locale,
     * without zero padding, giving for example 1402/7/5.
     */
    public static String formattedTimeStamp(long timestamp) {
        PersianDate date = new PersianDate(timestamp);
        int year = date.getShYear();
        int month = date.getShMonth();
        int day = date.getShDay();

        return String.format(new Locale("fa", "IR"), "%d/%d/%d", year, month, day);
    }

    /**
     * Expects "year/month/day" in ASCII digits; too few parts or a non-numeric part throws and
     * ends in the catch, which returns 0.
     */
    public static long formatStringDateToTimestamp(String your_date, boolean first_date) {
        String[] dateParts = your_date.split("/");

        try{
            int year = Integer.parseInt(dateParts[0]);
            int month = Integer.parseInt(dateParts[1]);
            int day = Integer.parseInt(dateParts[2]);

            PersianDate pdate = new PersianDate();
            pdate.setShYear(year);
            pdate.setShMonth(month);
            pdate.setShDay(day);

            // A range start is set to 00:00:00 and a range end to 23:59:59, so a filter from one
            // date to another includes both whole days.
            if (first_date) {
                pdate.setHour(0);
                pdate.setMinute(0);
                pdate.setSecond(0);
            } else {
                pdate.setHour(23);
                pdate.setMinute(59);
                pdate.setSecond(59);
            }

            return pdate.getTime();

        } catch (Exception e) {
            // 0 matches TIMESTAMP_EMPTY, so a caller cannot tell a failed parse from an unset
            // date.
            return 0;
        }
    }

    /**
     * Groups thousands under the device's default locale and then swaps ASCII digits for Persian
     * ones; under an English locale 1234567 becomes "1,234,567" written in Persian digits.
     */
    public static String formattedPrice(long price) {
        String formattedPrice = String.format(java.util.Locale.getDefault(), "%,d", price);

        // Only ASCII digits are replaced, so the grouping separator stays whatever the default
        // locale produced.
        return formattedPrice.replace("0", "۰").replace("1", "۱").replace("2", "۲").replace("3", "۳").replace("4", "۴").replace("5", "۵").replace("6", "۶").replace("7", "۷").replace("8", "۸").replace("9", "۹");
    }

    /**
     * String.valueOf yields ASCII digits, which pass through; a minus sign is dropped, so -5
     * becomes "5".
     */
    public static String convertPersianToEnglish(int persianNumber) {
        return convertPersianToEnglish(String.valueOf(persianNumber));
    }

    public static String convertEnglishToPersian(int englishNumber) {
        return convertEnglishToPersian(String.valueOf(englishNumber));
    }

    /**
     * Both formattedNumber overloads only convert digits to Persian, with no grouping.
     */
    public static String formattedNumber(int englishNumber) {
        return convertEnglishToPersian(englishNumber);
    }

    public static String formattedNumber(String englishNumber) {
        return convertEnglishToPersian(englishNumber);
    }

    /**
     * Returns 0 when no privilege was stored, which getPrivilegeAccess maps to NoAccess.
     */
    public static int getPrivilege(Context context) {
        SharedPreferences pref = context.getSharedPreferences(context.getString(R.string.sh_MySharedPref), Context.MODE_PRIVATE);

        return pref.getInt(context.getString(R.string.sh_privilege), 0);
    }

    /**
     * -1 means no user code has been stored.
     */
    public static int getUserCode(Context context) {
        SharedPreferences pref = context.getSharedPreferences(context.getString(R.string.sh_MySharedPref), Context.MODE_PRIVATE);

        return pref.getInt(context.getString(R.string.sh_user_code), -1);
    }

    /**
     * Each case needs an exact match; a value such as 95 falls through to NoAccess.
     */
    public static Privilege getPrivilegeAccess(Context context) {
        int privilege = Util.getPrivilege(context);

        if (privilege == ACCESS_ROOT) {
            return Privilege.ROOT;
        } else if (privilege == ACCESS_ACCOUNTANT) {
            return Privilege.Accountant;
        } else if (privilege == ACCESS_CUSTOMER) {
            return Privilege.Customer;
        } else {
            return Privilege.NoAccess;
        }
    }

    /**
     * True only for a non-empty string that parses as a signed int; "2147483648" overflows and
     * returns false.
     */
    public static boolean isInteger(String inputString) {
        if (inputString != null && !inputString.isEmpty()) {
            try {
                Integer.parseInt(inputString);
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Joins the name and the code, with the code written in Persian digits, e.g. name, a space,
     * then ۱۲.
     */
    public static String getProductNameWithNameAndCode(String productName, int code) {
        return (productName + PRODUCT_NAME_SEPARATOR + formattedNumber(code));
    }

    /**
     * Adds the finish and grade text decoded from the code to the name.
     */
    public static String getProductNameWithNameAndDetail(int code, String productName, Context context) {
        return (productName + PRODUCT_NAME_SEPARATOR + nameDetail(code, context));
    }

    /**
     * Name, variant number in Persian digits, then the finish and grade text, all joined by single
     * spaces.
     */
    public static String getProductName(int code, String productName, int variant, Context context) {
        return (productName + PRODUCT_NAME_SEPARATOR + formattedNumber(variant) + PRODUCT_NAME_SEPARATOR + nameDetail(code, context));
    }

    /**
     * Builds "finish grade" text from a product code; finish 1 gives no finish text and grade 1
     * gives no grade text.
     */
    private static String nameDetail(int code, Context context) {
        String persianShineGrade;
        int keyGrade, keyShineGloss;
        keyGrade = Util.getGrade(code);
        keyShineGloss = Util.getShine(code);

        String persianGrade = "", persianGloss;
        // Only grades 2 and 3 have a label; every other ones digit leaves persianGrade empty.
        if (keyGrade == Util.GRADE_3) {
            persianGrade = context.getString(R.string.grade3);
        } else if (keyGrade == Util.GRADE_2) {
            persianGrade = context.getString(R.string.grade2);
        }

        // Any tens digit other than SHINE, not only MATTE, yields the matte label.
        if (keyShineGloss == Util.SHINE) {
            persianGloss = "";
        } else {
            persianGloss = context.getString(R.string.matte);
        }

        // For code 13 the finish is 1, so the gloss is empty, and the grade is 3, so the result is
        // a space followed by the grade-3 text; for code 11 the result is empty.
        if (!persianGrade.isEmpty()) {
            persianShineGrade = persianGloss + PRODUCT_NAME_SEPARATOR + persianGrade;
        } else {
            persianShineGrade = persianGloss;
        }
        return persianShineGrade;
    }

    /**
     * Tens digit: 123 / 10 = 12, and 12 % 10 = 2, which is MATTE.
     */
    public static int getShine(int code) {
        return (code / 10 % 10);
    }

    /**
     * Ones digit: 123 % 10 = 3, which is GRADE_3.
     */
    public static int getGrade(int code) {
        return (code % 10);
    }

    /**
     * apply() writes in the background, so a later getShp in the same process still sees the value
     * at once.
     */
    public static void shp(Context context, String key, String value) {
        SharedPreferences sharedPref = context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Defaults depend on the key: "1" for the order count, "0" for the order price and an empty
     * string for any other key.
     */
    public static String getShp(Context context, String key) {
        String defaultValue;
        if (key.equals(KEY_COUNT_IN_ORDER)) {
            defaultValue = "1";
        } else if (key.equals(KEY_PRICE_IN_ORDER)) {
            defaultValue = "0";
        } else {
            defaultValue = "";
        }
        SharedPreferences preferences = context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);

        return preferences.getString(key, defaultValue);
    }

    /**
     * Keeps the first model for each code and keeps their order; later models with the same code
     * are dropped.
     */
    public static List<Model> removeDuplicates(List<Model> models) {
        Set<String> codes = new HashSet<>();
        List<Model> distinctModels = new ArrayList<>();

        for (Model model : models) {
            String code = model.getCode();
            if (!codes.contains(code)) {
                codes.add(code);
                distinctModels.add(model);
            }
        }
        return distinctModels;
    }

    /**
     * Parses a hyphenated "yyyy-MM-dd" Shamsi date, unlike the slash format of
     * formatStringDateToTimestamp.
     */
    public static long getTimeStamp(String newDateText) {
        long timestamp;
        if (!newDateText.isEmpty()){
            try {
                PersianDateFormat pdformater = new PersianDateFormat();
                // A string that does not fit the pattern throws here and yields TIMESTAMP_ERROR.
                PersianDate date = pdformater.parse(newDateText, "yyyy-MM-dd");
                timestamp = date.getTime();
            } catch (Exception e) {
                e.printStackTrace();
                timestamp = Util.TIMESTAMP_ERROR;
            }
        } else {
            timestamp = Util.TIMESTAMP_EMPTY;
        }
        return timestamp;
    }

    /**
     * \d without Unicode flags matches only ASCII 0-9, so Persian digits and the empty string
     * return false.
     */
    public static boolean isOnlyNumbers(String input) {
        String regex = "\\d+";
        return input.matches(regex);
    }

    /**
     * With index -1, the sub-order is found by product code; otherwise index picks it directly. On
     * success the standby count is raised by count in place and the whole list is returned as
     * JSON; on any failure a toast is shown and an empty string is returned.
     */
    public static String getUpdatedModelOrder(int code, int remaining, int count, List<ModelSubOrder> subOrders, int index, Context context) {
        ModelSubOrder modelSubOrder = null;
        int productIndex = 0;

        // productIndex counts the sub-orders passed over, so after a break it is the position of
        // the match.
        if (index == -1) {
            for (ModelSubOrder subOrder: subOrders) {
                if (subOrder.getProduct_code() == code) {
                    modelSubOrder = subOrder;
                    break;
                }
                productIndex++;
            }
        } else {
            // A given index is used without checking the code, so it must point at the intended
            // product.
            modelSubOrder = subOrders.get(index);
            productIndex = index;
        }
        if (modelSubOrder != null) {
            int newStandbyCount = modelSubOrder.getStandby_count() + count;
            Log.d("mhh", modelSubOrder.getCount() + "--" + newStandbyCount);
            // Needs the new standby total to stay within the ordered count and enough remaining
            // stock; with count 10, standby 6 and an addition of 5, 11 > 10 is rejected.
            if (modelSubOrder.getCount() >= newStandbyCount && remaining >= count) {
                modelSubOrder.setStandby_count(newStandbyCount);
                // The object was already changed in place, so this set only stores the same
                // reference again.
                subOrders.set(productIndex, modelSubOrder);
                Gson gson = new Gson();
                return gson.toJson(subOrders);
            } else {
                Toast.makeText(context, context.getString(R.string.error_in_add_standby_to_order), Toast.LENGTH_LONG).show();
                return "";
            }
        } else {
            Toast.makeText(context, context.getString(R.string.error_in_add_product_to_order), Toast.LENGTH_LONG).show();
            return "";
        }
    }

    /**
     * The other widgets are left as they were; an activity not listed here changes nothing.
     */
    public void handleFilterWidgets(DialogueFilterBinding binding, AppCompatActivity activity) {
        // State screen: model and colour spinners show a loading animation, while customer, state
        // and both date fields are hidden.
        if (activity instanceof StateActivity) {
            binding.includeSpinnerModel.animationView.playAnimation();
            binding.includeSpinnerModel.animationView.setVisibility(View.VISIBLE);
            binding.includeSpinnerColor.animationView.playAnimation();
            binding.includeSpinnerColor.animationView.setVisibility(View.VISIBLE);

            binding.includeSpinnerCustomer.animationView.setVisibility(View.GONE);
            binding.includeSpinnerCustomer.filterSpinner.setVisibility(View.GONE);

            binding.includeSpinnerState.animationView.setVisibility(View.GONE);
            binding.includeSpinnerState.filterSpinner.setVisibility(View.GONE);

            binding.includeEdittextFirstDate.filterFirstDate.setVisibility(View.GONE);
            binding.includeEdittextFirstDate.editTextFirstDate.setVisibility(View.GONE);

            binding.includeEdittextSecondDate.filterFirstDate.setVisibility(View.GONE);
            binding.includeEdittextSecondDate.editTextFirstDate.setVisibility(View.GONE);
        } else if (activity instanceof HistoryActivity) {
            // History screen: grade and shine are hidden and the customer spinner also loads,
            // while state and dates are left as they were.
            binding.includeSpinnerModel.animationView.playAnimation();
            binding.includeSpinnerModel.animationView.setVisibility(View.VISIBLE);
            binding.includeSpinnerColor.animationView.playAnimation();
            binding.includeSpinnerColor.animationView.setVisibility(View.VISIBLE);

            binding.includeSpinnerGrade.animationView.setVisibility(View.GONE);
            binding.includeSpinnerGrade.filterSpinner.setVisibility(View.GONE);
            binding.includeSpinnerShine.animationView.setVisibility(View.GONE);
            binding.includeSpinnerShine.filterSpinner.setVisibility(View.GONE);

            binding.includeSpinnerCustomer.animationView.playAnimation();
            binding.includeSpinnerCustomer.animationView.setVisibility(View.VISIBLE);
        } else if (activity instanceof History2Activity) {
            // Second history screen: like the state screen, except the date fields are left as
            // they were.
            binding.includeSpinnerModel.animationView.playAnimation();
            binding.includeSpinnerModel.animationView.setVisibility(View.VISIBLE);
            binding.includeSpinnerColor.animationView.playAnimation();
            binding.includeSpinnerColor.animationView.setVisibility(View.VISIBLE);

            binding.includeSpinnerCustomer.animationView.setVisibility(View.GONE);
            binding.includeSpinnerCustomer.filterSpinner.setVisibility(View.GONE);

            binding.includeSpinnerState.animationView.setVisibility(View.GONE);
            binding.includeSpinnerState.filterSpinner.setVisibility(View.GONE);
        } else if (activity instanceof OrderListActivity) {
            // Order list: only the customer spinner stays, with its loading animation; model,
            // colour, grade, shine and state are hidden.
            binding.includeSpinnerModel.animationView.setVisibility(View.GONE);
            binding.includeSpinnerModel.filterSpinner.setVisibility(View.GONE);
            binding.includeSpinnerColor.animationView.setVisibility(View.GONE);
            binding.includeSpinnerColor.filterSpinner.setVisibility(View.GONE);

            binding.includeSpinnerGrade.animationView.setVisibility(View.GONE);
            binding.includeSpinnerGrade.filterSpinner.setVisibility(View.GONE);
            binding.includeSpinnerShine.animationView.setVisibility(View.GONE);
            binding.includeSpinnerShine.filterSpinner.setVisibility(View.GONE);

            binding.includeSpinnerCustomer.animationView.playAnimation();
            binding.includeSpinnerCustomer.animationView.setVisibility(View.VISIBLE);

            binding.includeSpinnerState.animationView.setVisibility(View.GONE);
            binding.includeSpinnerState.filterSpinner.setVisibility(View.GONE);
        }
    }
}
