/*
 * Holds the string keys that the content fragments pass to showFragment. Most are fully qualified
 * names of fragment classes. showFragment switches on the key, and checkFragment compares it with
 * getClass().getName() of each child already in the child fragment manager, so a key finds an
 * existing child only when it spells that child's class name exactly. Fragments placed in the
 * content frame are also tagged with their class name.
 */
package mx.com.dorvetec.kidzone.constants;

public class Constants {

    public static final String INFO_FRAGMENT = "mx.com.dorvetec.kidzone.fragment.Info";
    public static final String MICRO_FRAGMENT = "mx.com.dorvetec.kidzone.fragment.MicroFragment";
    /**
     * A plain word rather than a class name, so it can never equal a fragment's
     * getClass().getName() and checkFragment can never find it.
     */
    public static final String CONTENT_MAIN_MENU = "content_menu";
    public static final String MICROGAL_FRAGMENT = "mx.com.dorvetec.kidzone.fragment.MicroFragmentGal";
    public static final String MICROGALALT_FRAGMENT = "mx.com.dorvetec.kidzone.fragment.MicroFragmentGalAlt";
    public static final String MICROCUP_FRAGMENT = "mx.com.dorvetec.kidzone.fragment.MicroFragmentCup";
    public static final String MICROCUPALT_FRAGMENT = "mx.com.dorvetec.kidzone.fragment.MicroFragmentCupAlt";
    public static final String MICROREC_FRAGMENT = "mx.com.dorvetec.kidzone.fragment.MicroFragmentRec";
    public static final String KZ_FRAGMENT = "mx.com.dorvetec.kidzone.fragment.KzFestFrag";
    public static final String CONTENT_BENEFIT_FRAGMENT = "mx.com.dorvetec.kidzone.fragment.ContentBenefitFragment";
    public static final String CONTENT_CUPONES_FRAGMENT = "mx.com.dorvetec.kidzone.fragment.ContentCuponesFragment";
    public static final String CONTENT_MICRO_FRAGMENT = "mx.com.dorvetec.kidzone.fragment.MicrositioFragment";
    public static final String CONTENT_EVENTS_FRAGMENT = "mx.com.dorvetec.kidzone.fragment.ContentEventosFragment";
    public static final String CONTENT_PRODUCTS_FRAGMENT = "mx.com.dorvetec.kidzone.fragment.ContentProductsFragment";
    public static final String CONTENT_KZFEST = "mx.com.dorvetec.kidzone.fragment.Content_KzFest";

    /**
     * These are static final Strings set from literals, which makes them compile-time constants,
     * and the switch statements in showFragment need that for their case labels.
     */
    public static final String CONTENT_MAIN_FRAGMENT = "mx.com.dorvetec.kidzone.fragment.ContentMainFragment";
    public static final String DISCOUNTS_FRAGMENT = "mx.com.dorvetec.kidzone.fragment.DiscountsFragment";

    public static final String FOODS_FRAGMENT = "mx.com.dorvetec.kidzone.fragment.FoodsFragment";
    public static final String VOUCHERS_FRAGMENT = "mx.com.dorvetec.kidzone.fragment.VouchersFragment";
    public static final String GASOLINE_FRAGMENT = "mx.com.dorvetec.kidzone.fragment.GasolineFragment";
    public static final String MY_INSURANCES_FRAGMENT = "mx.com.dorvetec.kidzone.fragment.MyInsurancesFragment";
    public static final String INSURANCES_FRAGMENT = "mx.com.dorvetec.kidzone.fragment.InsurancesFragment";
    public static final String EVENTS_FRAGMENT = "mx.com.dorvetec.kidzone.fragment.EventsFragment";
    public static final String PURCHASES_FRAGMENT = "mx.com.dorvetec.kidzone.fragment.PurchasesFragment";

    public static final String DISPERSION_MENU = "dispersion_menu";
    /**
     * ContentDispersionFragment accepts this key but builds a MyCardsFragment for it, so no child
     * that its showFragment adds carries this name.
     */
    public static final String BENE_CASH_FRAGMENT = "mx.com.dorvetec.kidzone.fragment.BeneCashFragment";
    public static final String MY_CARDS_FRAGMENT = "mx.com.dorvetec.kidzone.fragment.MyCardsFragment";
    public static final String CONTENT_DISPERSION_FRAGMENT = "mx.com.dorvetec.kidzone.fragment.ContentDispersionFragment";

}
