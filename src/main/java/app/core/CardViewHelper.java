/*
 * Binds game cards, badges and reward items into inflated Android layouts, using static helpers
 * that keep no fields of their own. Pack-opener cards go through bindCardView, which reads a
 * PackOverrides (a plain Card is wrapped in one first). Squad-builder cards go through
 * bindPlayerCard, which reads a Player built by DataParser, and bindCardAttributes flips that same
 * view to its attribute side. Both card paths choose the face the same way: a totw drawable, or
 * else a local player drawable plus, for remote faces, a Firebase Storage image that Glide loads
 * into face2, with the face view's tag used to drop results for a player the view no longer shows.
 * The add* methods inflate without attaching, bind, and only then add the view to the container,
 * and several methods cast the Activity to MainActivity, so callers must pass one.
 */
package app.core;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.app.SquadShieldType;
import com.solvenix.smoqgames26.gamemodel.CardType;
import com.solvenix.smoqgames26.renraNex.RenraNexCard;
import com.solvenix.smoqgames26.renraNex.RenraNexCharacterBinder;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.smoqgames.smoqgames26.R;

import app.cardactions.CardOptionsMenu;
import app.cards.PackConfig;
import app.cards.PackOverrides;
import app.cards.SquadManager;
import app.data.Badge;
import app.data.Card;
import app.data.CardCollection;
import app.data.Player;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;
import app.squad3.Squad;
import com.bumptech.glide.request.target.Target;
import app.ui.ViewHelper;

/**
 * The class is abstract and holds only static methods. All state lives in the views themselves
 * (drawables, visibility, the face tag), so each bind call must set every view it relies on.
 */
public abstract class CardViewHelper {
    /**
     * Each of the four parse methods turns a hex colour string from the CardType into an ARGB int.
     * Color.parseColor throws IllegalArgumentException on a string it cannot parse, so a bad
     * CardType entry fails the whole bind.
     */
    public static int parseNameColor(CardType cardType) {
        return Color.parseColor(cardType.getColorForCardName());
    }

    public static int parseOverallColor(CardType cardType) {
        return Color.parseColor(cardType.getOverallAndPositionColor());
    }

    public static int parsePositionColor(CardType cardType) {
        return Color.parseColor(cardType.getSBPositionColor());
    }

    public static int parsePropertiesColor(CardType cardType) {
        return Color.parseColor(cardType.getPropertiesColor());
    }

    /**
     * Wraps a bare Card in a fresh PackOverrides that carries only the card and the featured flag,
     * so pack cards reuse bindCardView. Every other PackOverrides field keeps whatever default
     * that class gives it.
     */
    public static void bindPackCard(final Activity activity, final ViewGroup view, final Card card, boolean isNew, boolean isFeatured) {
        PackOverrides pack = new PackOverrides();
        pack.card = card;
        pack.isFeatured = isFeatured;
        bindCardView(activity, view, pack, isNew);
    }

    /**
     * Fills a pack-opener card layout from a PackOverrides: frame, face, nation, league and club
     * images, the RenraNex character if any, colours, texts and the six stat boxes. None of the
     * findViewById results is null-checked, so the layout must contain every id looked up here.
     */
    public static void bindCardView(final Activity activity, final ViewGroup view, final PackOverrides cu, boolean isNew) {
        final Card card = cu.card;
        ViewHelper viewHelper = new ViewHelper(activity);
        ImageView cardColor = view.findViewById(R.id.card_color);
        ImageView nation = view.findViewById(R.id.nation);
        ImageView league = view.findViewById(R.id.league);
        TextView position = view.findViewById(R.id.position);
        ImageView firstOwner = view.findViewById(R.id.first_owner);
        View club = view.findViewById(R.id.club);
        ImageView face = view.findViewById(R.id.face);
        ImageView face2 = view.findViewById(R.id.face2);
        TextView rating = view.findViewById(R.id.rating);
        TextView name = view.findViewById(R.id.name);
        // for marquee
        name.setSelected(true);
        TextView attPac = view.findViewById(R.id.att_pac);
        TextView attSho = view.findViewById(R.id.att_sho);
        TextView attDri = view.findViewById(R.id.att_dri);
        TextView attDef = view.findViewById(R.id.att_def);
        TextView attPhy = view.findViewById(R.id.att_phy);
        TextView attPas = view.findViewById(R.id.att_pas);
        TextView attPacTxt = view.findViewById(R.id.att_pac_txt);
        TextView attShoTxt = view.findViewById(R.id.att_sho_txt);
        TextView attDriTxt = view.findViewById(R.id.att_dri_txt);
        TextView attDefTxt = view.findViewById(R.id.att_def_txt);
        TextView attPhyTxt = view.findViewById(R.id.att_phy_txt);
        TextView attPasTxt = view.findViewById(R.id.att_pas_txt);


        // This card type drives the frame and all colours and comes from the PackOverrides, while
        // the local face lookup below still passes card.cardType.
        CardType cardType = cu.getCardType();

        CardType.setCardImage(activity, cardColor, cardType);

        // Resets the face tag before any new load, so a Glide result still pending for a
        // previously bound player no longer matches and is dropped in loadFaceImage.
        face.setTag(0);
        Drawable totwDrawable;
        // The && short-circuits, so the player-pool lookup and the totw fetch run only when
        // shouldShowFace allows it; a regular card or a LEGEND type goes straight to the else
        // branch. When a totw drawable exists, it goes into face2 and face is emptied.
        if (shouldShowFace(card.isRegular(), cardType) && (totwDrawable = viewHelper.getTotwDrawable(getCardProvider(activity).findCard(card.id).id, card.faceKey, cardType)) != null) {
            face2.setImageDrawable(totwDrawable);
            face.setImageDrawable(null);
        } else {
            // Fallback: the local drawable goes into face and face2 is cleared, leaving face2 free
            // for a remote image that later replaces it.
            Drawable faceDrawable = viewHelper.getPlayerDrawable(card.id, card.faceKey, card.cardType, card.altFaceKey);

            face2.setImageDrawable(null);
            face.setImageDrawable(faceDrawable);

            if (card.remoteFace) {
                // A remote face is requested only when images may be shown and the activity is
                // still alive, because Glide.with rejects a destroyed activity; otherwise the
                // local drawable stays.
                if (viewHelper.canShowImages() && !activity.isDestroyed() && !activity.isFinishing()) {
                    loadFaceImage(activity, card.id, face, face2);
                }
            }
        }

        Drawable nationDrawable = viewHelper.getFlagDrawable(card.nationId);
        nation.setImageDrawable(nationDrawable);

        Drawable leagueDrawable = viewHelper.getLeagueDrawable(card.leagueId);
        league.setImageDrawable(leagueDrawable);

        // When the card prefers its league, the league drawable moves into the club slot and the
        // separate league icon is hidden so the league is not shown twice. Otherwise the club
        // crest fills the slot and the league icon is shown again, which matters when a view is
        // reused.
        if (cu.prefersLeague()) {
            club.setBackground(viewHelper.getLeagueDrawable(card.leagueId));
            league.setVisibility(View.GONE);
        } else {
            club.setBackground(viewHelper.getHerbDrawable(card.clubId));
            league.setVisibility(View.VISIBLE);
        }

        // Runs after the face drawables are set because it changes the visibility of face and
        // face2: INVISIBLE when a RenraNex character is drawn, VISIBLE otherwise.
        bindRenraNex(activity, view, card.renraNex, face, face2);

        name.setTextColor(parseNameColor(cardType));
        int overallColor = parseOverallColor(cardType);
        rating.setTextColor(overallColor);
        position.setTextColor(overallColor);

        // One properties colour tints all twelve stat views, numbers and labels alike.
        int ppColor = parsePropertiesColor(cardType);

        attPac.setTextColor(ppColor);
        attSho.setTextColor(ppColor);
        attDri.setTextColor(ppColor);
        attDef.setTextColor(ppColor);
        attPhy.setTextColor(ppColor);
        attPas.setTextColor(ppColor);

        attPacTxt.setTextColor(ppColor);
        attShoTxt.setTextColor(ppColor);
        attDriTxt.setTextColor(ppColor);
        attDefTxt.setTextColor(ppColor);
        attPhyTxt.setTextColor(ppColor);
        attPasTxt.setTextColor(ppColor);

        // The rating box shows the slot count from the PackOverrides, not the card's rating.
        rating.setText(String.valueOf(cu.getSlotCount()));
        // With images disabled the name is blanked rather than hidden, which keeps the layout size
        // unchanged.
        name.setText(viewHelper.canShowImages() ? card.getDisplayName(isNew) : "");

        // A featured card shows the first-owner mark, tinted with the same properties colour as
        // the stat texts.
        if (cu.isFeatured) {
            firstOwner.setVisibility(View.VISIBLE);
            firstOwner.setColorFilter(ppColor);
        } else {
            firstOwner.setVisibility(View.GONE);
        }

        // A RenraNex card takes its position from the character's position code via
        // Squad.getPositionName, and any other card uses card.position. Either way, ViewHelper
        // turns the code into the label that is shown.
        String cardTypeDesc = viewHelper.getPositionName(card.renraNex==null?card.position:Squad.getPositionName(card.renraNex.position));
        position.setText(cardTypeDesc);

        // The six stat boxes show PackOverrides counts, not player attributes: rare in the pace
        // box, silver in dribbling, league in shooting, bronze in defending, gold in passing and
        // club in physical.
        int paceRareVal = cu.getRareCount();
        int dribSilverVal = cu.getSilverCount();
        int shooLeagVal = cu.getLeagueCount();
        int defBronzeVal = cu.getBronzeCount();
        int pasGoldVal = cu.getGoldCount();
        int phyClubVal = cu.getClubCount();

        // Goalkeeper detection uses card.position even for RenraNex cards. For "GK" each label
        // switches to its goalkeeper string resource, while the number in the box stays the same
        // count.
        boolean isGk = "GK".equals(card.position);

        attPac.setText(String.valueOf(paceRareVal));
        attPacTxt.setText(activity.getString(isGk?R.string.div:R.string.pac));

        attDri.setText(String.valueOf(dribSilverVal));
        attDriTxt.setText(activity.getString(isGk?R.string.ref:R.string.dri));

        attDef.setText(String.valueOf(defBronzeVal));
        attDefTxt.setText(activity.getString(isGk?R.string.spe:R.string.def));

        attSho.setText(String.valueOf(shooLeagVal));
        attShoTxt.setText(activity.getString(isGk?R.string.han:R.string.sho));

        attPas.setText(String.valueOf(pasGoldVal));
        attPasTxt.setText(activity.getString(isGk?R.string.kic:R.string.pas));

        attPhy.setText(String.valueOf(phyClubVal));
        attPhyTxt.setText(activity.getString(isGk?R.string.pos:R.string.phy));

        ImageView evoCircle = view.findViewById(R.id.evo_circle);
        // The evolution circle is shown only when boosting is enabled on the PackOverrides.
        int evoCircleImage = cu.isBoostEnabled() ? View.VISIBLE:View.GONE;
        evoCircle.setVisibility(evoCircleImage);

    }

    /**
     * For a pack-opener badge the frame comes from getPackImageRes; the rest is shared with the
     * squad-builder badge in bindClubBadge.
     */
    public static void bindColorBadge(Activity activity, ViewGroup view, Badge badge) {
        ImageView cardColor = view.findViewById(R.id.card_color);
        cardColor.setImageResource(badge.getPackImageRes());

        bindClubBadge(activity, view, badge);
    }

    /**
     * Draws a badge as a club card: the club crest takes the face slot, the badge name goes in the
     * name field, and the style overlay is set to the club style.
     */
    private static void bindClubBadge(Activity activity, ViewGroup view, Badge badge) {
        ViewHelper viewHelper = new ViewHelper(activity);
        ImageView face = view.findViewById(R.id.face);
        TextView name = view.findViewById(R.id.name);
        // for marquee
        name.setSelected(true);

        Drawable faceDrawable = viewHelper.getHerbDrawable(badge.clubId);
        face.setImageDrawable(faceDrawable);

        name.setText(badge.name);

        ImageView cardStyle = view.findViewById(R.id.style);
        cardStyle.setImageResource(R.drawable.club_style);
    }

    /**
     * Shows a RenraNex character in place of the real face. Both wrappers are emptied first so
     * that rebinding never stacks a second character layout; then the wrapper matching card.male
     * is shown and the other hidden. A null card hides both wrappers and restores the face images.
     */
    private static void bindRenraNex(Activity activity, ViewGroup view, RenraNexCard card, ImageView faceImage, ImageView faceImage2) {
        ViewGroup playerWrapper = view.findViewById(R.id.pro_player);
        ViewGroup playerWrapperWoman = view.findViewById(R.id.pro_player_woman);
        playerWrapper.removeAllViews();
        playerWrapperWoman.removeAllViews();
        if (card!=null) {
            ViewGroup proLayoutWrapper = playerWrapper;
            ViewGroup proLayoutWrapperOther = playerWrapperWoman;
            if (!card.male) {
                proLayoutWrapper = playerWrapperWoman;
                proLayoutWrapperOther = playerWrapper;
            }
            proLayoutWrapperOther.setVisibility(View.GONE);

            proLayoutWrapper.setVisibility(View.VISIBLE);
            // A ready portrait bitmap is used directly as the background. Without one, the
            // background is cleared so an old portrait cannot show through, and the character
            // layout is inflated unattached, filled by RenraNexCharacterBinder and added.
            if (card.portrait!=null) {
                proLayoutWrapper.setBackground(new BitmapDrawable(card.portrait));
            } else {
                proLayoutWrapper.setBackground(null);
                ViewGroup layout = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.renranex_character_layout_portrait, proLayoutWrapper, false);
                RenraNexCharacterBinder.bindCharacter(card, layout);
                proLayoutWrapper.addView(layout);
            }
            // INVISIBLE rather than GONE keeps the face views' space, so the surrounding layout
            // does not shift.
            faceImage.setVisibility(View.INVISIBLE);
            faceImage2.setVisibility(View.INVISIBLE);
        } else {
            // Both wrappers are hidden here, and their children were already removed above, so the
            // next RenraNex bind starts from empty wrappers.
            playerWrapper.setVisibility(View.GONE);
            playerWrapperWoman.setVisibility(View.GONE);
            faceImage.setVisibility(View.VISIBLE);
            faceImage2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For a squad-builder badge this works like bindColorBadge, but the frame comes from
     * getSbImageRes.
     */
    public static void bindBadge(Activity activity, ViewGroup view, Badge badge) {
        ImageView cardColor = view.findViewById(R.id.card_color);
        cardColor.setImageResource(badge.getSbImageRes());

        bindClubBadge(activity, view, badge);
    }

    /**
     * Binds a squad-builder card and then sets the corner star, which is chosen from the boost and
     * new flags of the PackOverrides.
     */
    public static void bindSbCardWithStar(Activity activity, SquadManager squadManager, PackOverrides cu, ViewGroup view) {
        bindSbCard(activity, cu, view);
        ImageView star = view.findViewById(R.id.star);

        // The star drawable depends on two flags: boosted and new gives star_evo, boosted only
        // gives circle_evolutions, new only gives star_circle, and neither gives 0, which clears
        // the image so a reused view loses its old star.
        int cardType = cu.isBoostEnabled() ? (cu.isNew ? R.drawable.star_evo : R.drawable.circle_evolutions) :
                (cu.isNew ? R.drawable.star_circle : 0);

        star.setImageResource(cardType);
    }

    /**
     * Fills the front side of a squad-builder card from a Player. It first makes visible every
     * front element that bindCardAttributes hides, so one view can be flipped back and forth
     * between the two methods. Here the position colour comes from parsePositionColor, whereas
     * bindCardView uses the overall colour.
     */
    public static void bindPlayerCard(Activity activity, Player player, ViewGroup view, boolean noEdit) {
        TextView name = view.findViewById(R.id.name);
        TextView clubname = view.findViewById(R.id.club_text);
        ImageView club = view.findViewById(R.id.club);
        TextView position = view.findViewById(R.id.position);
        TextView rating = view.findViewById(R.id.rating);
        ImageView face = view.findViewById(R.id.face);
        ImageView face2 = view.findViewById(R.id.face2);
        ImageView flag = view.findViewById(R.id.nation);
        ImageView cardColor = view.findViewById(R.id.card_color);
        ImageView chemConnector = view.findViewById(R.id.chemistry_image);

        RenraNexCard proCard = player.getRenraNex();

        ViewGroup attContainer = view.findViewById(R.id.att_container);
        // INVISIBLE keeps the attribute container's space while the front side is shown.
        attContainer.setVisibility(View.INVISIBLE);

        clubname.setVisibility(View.VISIBLE);
        club.setVisibility(View.VISIBLE);
        position.setVisibility(View.VISIBLE);
        rating.setVisibility(View.VISIBLE);
        face.setVisibility(View.VISIBLE);
        face2.setVisibility(View.VISIBLE);
        flag.setVisibility(View.VISIBLE);

        ViewHelper viewHelper = new ViewHelper(activity);

        // The name is blanked, not hidden, when images are disabled; its colour is applied later
        // with the rest of the styling.
        if (viewHelper.canShowImages()) {
            name.setText(player.getName());
        } else {
            name.setText("");
        }
        // for marquee
        name.setSelected(true);

        String codeEditText = player.getPositionCode();

        CardType prop = player.getCardType();

        int overallColor = CardViewHelper.parseOverallColor(prop);
        int position_color = CardViewHelper.parsePositionColor(prop);

        // Without a RenraNex card the position comes from the player's position code, and both
        // character wrappers are hidden.
        if (proCard==null) {
            position.setText(viewHelper.getPositionName(codeEditText));
            view.findViewById(R.id.pro_player).setVisibility(View.GONE);
            view.findViewById(R.id.pro_player_woman).setVisibility(View.GONE);
        } else {
            // Both wrappers are made visible before bindRenraNex. That call then sets the unused
            // one to GONE, so this order must stay.
            view.findViewById(R.id.pro_player).setVisibility(View.VISIBLE);
            view.findViewById(R.id.pro_player_woman).setVisibility(View.VISIBLE);
            bindRenraNex(activity, view, player.getRenraNex(), face, face2);
            position.setText(viewHelper.getPositionName(Squad.getPositionName(proCard.position)));
        }
        position.setTextColor(position_color);
        int nameColorId = CardViewHelper.parseNameColor(player.getCardType());

        int ratingVal = player.getRating();

        rating.setText(String.valueOf(ratingVal));

        rating.setTextColor(overallColor);

        face.setTag(0);

        Drawable totwDrawable;
        // Uses the same face selection as bindCardView, with the Player as source. The totw
        // drawable is used when the type is neither regular nor LEGEND; otherwise the local
        // drawable, looked up with getBaseCardType, is used, plus an optional remote image.
        if (shouldShowFace(player.getCardType().isRegular(), player.getCardType()) && (totwDrawable = viewHelper.getTotwDrawable(getCardProvider(activity).findCard(player.getId()).id, player.getFaceKey(), player.getCardType())) != null) {
            face2.setImageDrawable(totwDrawable);
            face.setImageDrawable(null);
        } else {
            Drawable resFaceDraw = viewHelper.getPlayerDrawable(player.getId(), player.getFaceKey(), player.getBaseCardType(), player.getAltFaceKey());

            face2.setImageDrawable(null);
            face.setImageDrawable(resFaceDraw);

            // Uses the same guard as the pack card: a remote face is loaded only for a live
            // activity with images enabled.
            if (player.hasRemoteFace()) {
                if (viewHelper.canShowImages() && !activity.isDestroyed() && !activity.isFinishing()) {
                    loadFaceImage(activity, player.getId(), face, face2);
                }
            }
        }

        clubname.setTextColor(overallColor);

        Drawable clubDrawable;
        // A player that shows its league gets the league image and no club text. Otherwise the
        // club crest is used, and when no crest drawable exists the club name is written instead,
        // so a club without a crest still shows its name.
        if (player.showsLeague()) {
            clubDrawable = viewHelper.getLeagueDrawable(player.getLeagueId());

            club.setImageDrawable(clubDrawable);
            clubname.setText("");
        } else {
            clubDrawable = viewHelper.getHerbDrawable(player.getClubId());
            if (clubDrawable == null) {
                club.setImageDrawable(null);
                clubname.setText(player.getClubName());
            } else {
                club.setImageDrawable(clubDrawable);
                clubname.setText("");
            }
        }

        Drawable drawable2 = viewHelper.getFlagDrawable(player.getNationId());
        flag.setImageDrawable(drawable2);

        name.setTextColor(nameColorId);

        // The frame is set last from the player's card type through setSBCardImage, the
        // squad-builder counterpart of the frame setter used for pack cards.
        CardType.setSBCardImage(activity, cardColor, player.getCardType());
    }

    /**
     * Returns the shared player pool. The activity must be a MainActivity, otherwise the cast
     * throws ClassCastException.
     */
    public static CardCollection getCardProvider(Activity activity) {
        return ((MainActivity) activity).getAppComponent().getPlayerPool();
    }

    /**
     * These empty bodies serve as the default Runnable callbacks passed by showCardDialog.
     */
    private static void noOpOne() { }
    private static void noOpTwo() { }
    private static void noOpThree() { }

    /**
     * Binds a Card as a squad-builder card by first converting it to a Player at level 0.
     */
    public static void bindCardFromContext(Activity activity, SquadManager squadManager, Card card, ViewGroup view) {
        bindPlayerCard(activity, buildCardDataWithLevel(squadManager, card, 0, false), view, false);
    }

    /**
     * Binds the card like bindCardFromContext, then sets the new star and the featured sign. Both
     * views are null-checked because layouts without them may be passed in, and
     * setImageResource(0) clears a star left over from an earlier bind.
     */
    public static void bindPackCardWithStar(Activity activity, SquadManager squadManager, Card card, ViewGroup view, boolean isNew, boolean isFeatured) {
        Player cu = buildCardData(squadManager, card);
        bindPlayerCard(activity, cu, view, false);
        ImageView star = view.findViewById(R.id.star);
        if (star != null) {
            if (isNew) {
                star.setImageResource(R.drawable.star_circle);
            } else {
                star.setImageResource(0);
            }
        }
        View newSign = view.findViewById(R.id.newSign);
        if (newSign != null) {
            if (isFeatured) {
                newSign.setVisibility(View.VISIBLE);
            } else {
                newSign.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Flips a squad-builder card to its attribute side: the attribute container is shown and
     * filled from the Player's six attributes, and the front elements are made INVISIBLE.
     * bindPlayerCard reverses these visibility changes. The stat views are searched only inside
     * the attribute container.
     */
    public static void bindCardAttributes(Activity activity, Player player, ViewGroup view, boolean noEdit) {
        TextView name = view.findViewById(R.id.name);
        TextView clubname = view.findViewById(R.id.club_text);
        ImageView club = view.findViewById(R.id.club);
        TextView position = view.findViewById(R.id.position);
        TextView rating = view.findViewById(R.id.rating);
        ImageView face = view.findViewById(R.id.face);
        ImageView face2 = view.findViewById(R.id.face2);
        ImageView flag = view.findViewById(R.id.nation);
        ImageView cardColor = view.findViewById(R.id.card_color);
        ImageView chemConnector = view.findViewById(R.id.chemistry_image);

        ViewGroup attContainer = view.findViewById(R.id.att_container);
        attContainer.setVisibility(View.VISIBLE);

        int ppColor = CardViewHelper.parsePropertiesColor(player.getCardType());

        TextView attPac = attContainer.findViewById(R.id.att_pac);
        TextView attSho = attContainer.findViewById(R.id.att_sho);
        TextView attDri = attContainer.findViewById(R.id.att_dri);
        TextView attDef = attContainer.findViewById(R.id.att_def);
        TextView attPhy = attContainer.findViewById(R.id.att_phy);
        TextView attPas = attContainer.findViewById(R.id.att_pas);
        TextView attPacTxt = attContainer.findViewById(R.id.att_pac_txt);
        TextView attShoTxt = attContainer.findViewById(R.id.att_sho_txt);
        TextView attDriTxt = attContainer.findViewById(R.id.att_dri_txt);
        TextView attDefTxt = attContainer.findViewById(R.id.att_def_txt);
        TextView attPhyTxt = attContainer.findViewById(R.id.att_phy_txt);
        TextView attPasTxt = attContainer.findViewById(R.id.att_pas_txt);

        attPac.setTextColor(ppColor);
        attSho.setTextColor(ppColor);
        attDri.setTextColor(ppColor);
        attDef.setTextColor(ppColor);
        attPhy.setTextColor(ppColor);
        attPas.setTextColor(ppColor);

        attPacTxt.setTextColor(ppColor);
        attShoTxt.setTextColor(ppColor);
        attDriTxt.setTextColor(ppColor);
        attDefTxt.setTextColor(ppColor);
        attPhyTxt.setTextColor(ppColor);
        attPasTxt.setTextColor(ppColor);

        int paceRareVal = player.getPace();
        int dribSilverVal = player.getDribbling();
        int shooLeagVal = player.getShooting();
        int defBronzeVal = player.getDefending();
        int pasGoldVal = player.getPassing();
        int phyClubVal = player.getPhysical();

        // As on pack cards, a goalkeeper keeps the same six values but gets the goalkeeper label
        // strings.
        boolean isGk = "GK".equals(player.getPositionCode());

        attPac.setText(String.valueOf(paceRareVal));
        attPacTxt.setText(activity.getString(isGk?R.string.div:R.string.pac));

        attDri.setText(String.valueOf(dribSilverVal));
        attDriTxt.setText(activity.getString(isGk?R.string.ref:R.string.dri));

        attDef.setText(String.valueOf(defBronzeVal));
        attDefTxt.setText(activity.getString(isGk?R.string.spe:R.string.def));

        attSho.setText(String.valueOf(shooLeagVal));
        attShoTxt.setText(activity.getString(isGk?R.string.han:R.string.sho));

        attPas.setText(String.valueOf(pasGoldVal));
        attPasTxt.setText(activity.getString(isGk?R.string.kic:R.string.pas));

        attPhy.setText(String.valueOf(phyClubVal));
        attPhyTxt.setText(activity.getString(isGk?R.string.pos:R.string.phy));

        // The name and the card frame stay visible; only the front-specific elements are hidden,
        // and they keep their space.
        clubname.setVisibility(View.INVISIBLE);
        club.setVisibility(View.INVISIBLE);
        position.setVisibility(View.INVISIBLE);
        rating.setVisibility(View.INVISIBLE);
        face.setVisibility(View.INVISIBLE);
        face2.setVisibility(View.INVISIBLE);
        flag.setVisibility(View.INVISIBLE);
    }

    /**
     * Converts the PackOverrides into a Player with DataParser.toPlayerRecord, then binds the
     * squad-builder front.
     */
    public static void bindSbCard(Activity activity, PackOverrides PackOverrides, ViewGroup view) {
        Player cu = DataParser.toPlayerRecord(PackOverrides);
        bindPlayerCard(activity, cu, view, false);
    }

    /**
     * Shortcut for buildCardDataWithLevel at level 0.
     */
    public static Player buildCardData(SquadManager squadManager, Card card) {
        return buildCardDataWithLevel(squadManager, card, 0, false);
    }

    /**
     * Builds the Player for squad-builder binds through DataParser.toSquadPlayer, with the given
     * level and a true flag.
     */
    public static Player buildCardDataWithLevel(SquadManager squadManager, Card card, int level, boolean prev) {
        return DataParser.toSquadPlayer(card, level, true);
    }

    /**
     * The add* card helpers inflate and bind through the create* methods first, then attach the
     * view and return the inflated card.
     */
    public static ViewGroup addPackCard(Activity activity, ViewGroup container, Card card, boolean isNew, boolean isFeatured) {
        ViewGroup view = createPackCard(activity, container, card, isNew, isFeatured);

        container.addView(view);

        return view;
    }

    public static ViewGroup addCardView(Activity activity, ViewGroup container, PackOverrides cu, boolean isNew) {
        ViewGroup view = createCardFromData(activity, container, cu, isNew);

        container.addView(view);

        return view;
    }

    public static ViewGroup addBadgeView(Activity activity, ViewGroup container, Badge badge) {
        ViewGroup view = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.pack_opener_badge, container, false);

        bindColorBadge(activity, view, badge);

        container.addView(view);

        return view;
    }

    /**
     * Inflates a coin reward and switches to the silver coin image for non-subscribers. It either
     * shows the amount formatted by ViewHelper.formatLong or hides the amount, and it returns the
     * container rather than the inflated view.
     */
    public static View addCoinsReward(MainActivity activity, int coins, ViewGroup container, boolean showCoins) {
        ViewGroup view = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.reward_coins_layout, container, false);

        TextView coinsWon = view.findViewById(R.id.coins_value);
        ImageView coins_img = view.findViewById(R.id.coins);

        if (!activity.isSubscribed()) {
            coins_img.setImageResource(R.drawable.achv_reward_silver);
        }

        if (showCoins) {
            coinsWon.setText(ViewHelper.formatLong(coins));
        } else {
            coinsWon.setVisibility(View.GONE);
        }

        container.addView(view);

        return container;
    }

    public static View addPackView(MainActivity activity, PackConfig packConfig, ViewGroup slot) {
        ViewGroup view = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.pack_layout, slot, false);

        ImageView pack = view.findViewById(R.id.pack);
        // The pack image is the config's level drawable for subscribers and the fixed pack_stpack
        // drawable otherwise. This variant hides the name text and returns the slot.
        pack.setImageResource(activity.isSubscribed() ? packConfig.level : R.drawable.pack_stpack);

        TextView text = view.findViewById(R.id.pack_name);
        text.setVisibility(View.GONE);

        slot.addView(view);

        return slot;
    }

    /**
     * Same as addPackView, but writes packConfig.code into the name text instead of hiding it.
     */
    public static View addNamedPackView(MainActivity activity, PackConfig packConfig, ViewGroup slot) {
        ViewGroup view = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.pack_layout, slot, false);

        ImageView pack = view.findViewById(R.id.pack);
        pack.setImageResource(activity.isSubscribed() ? packConfig.level : R.drawable.pack_stpack);

        TextView text = view.findViewById(R.id.pack_name);
        text.setText(packConfig.code);

        slot.addView(view);

        return slot;
    }

    /**
     * Inflates the squad-builder opened-card layout, binds it with the star and featured sign,
     * then attaches it.
     */
    public static ViewGroup addSbCardOpened(Activity activity, SquadManager squadManager, Card card, ViewGroup container, boolean isNew, boolean isFeatured) {
        ViewGroup view = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.sb_card_opened, container, false);

        bindPackCardWithStar(activity, squadManager, card, view, isNew, isFeatured);

        container.addView(view);

        return view;
    }

    public static ViewGroup addSbCardView(Activity activity, SquadManager squadManager, PackOverrides cu, ViewGroup container) {
        ViewGroup view = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.sb_card_opened, container, false);

        bindSbCardWithStar(activity, squadManager, cu, view);

        container.addView(view);

        return view;
    }

    /**
     * Unlike bindPackCardWithStar, this uses newSign without a null check, so the sb_badge_opened
     * layout must contain it.
     */
    public static ViewGroup addSbBadgeOpened(Activity activity, ViewGroup container, Badge badge, boolean isNew) {
        ViewGroup view = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.sb_badge_opened, container, false);

        bindBadge(activity, view, badge);

        View newSign = view.findViewById(R.id.newSign);
        if (isNew) {
            newSign.setVisibility(View.VISIBLE);
        } else {
            newSign.setVisibility(View.GONE);
        }

        container.addView(view);

        return view;
    }

    /**
     * Shows the XP amount as plain digits and, like the coin and pack helpers, returns the
     * container.
     */
    public static ViewGroup addXpView(Activity activity, int xp, ViewGroup container) {
        ViewGroup view = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.xp_layout, container, false);

        TextView xpText = view.findViewById(R.id.xp_value);
        xpText.setText(String.valueOf(xp));

        container.addView(view);

        return container;
    }

    /**
     * Both create methods pick the plain or sheen layout from the card, bind it, and return it
     * unattached, leaving the caller to decide where to add it.
     */
    public static ViewGroup createPackCard(Activity activity, ViewGroup container, Card card, boolean isNew, boolean isFeatured) {
        ViewGroup layout = inflatePackCardLayout(activity, container, card);
        bindPackCard(activity, layout, card, isNew, isFeatured);

        return layout;
    }

    public static ViewGroup createCardFromData(Activity activity, ViewGroup container, PackOverrides cu, boolean isNew) {
        ViewGroup layout = inflatePackCardLayout(activity, container, cu.card);
        bindCardView(activity, layout, cu, isNew);

        return layout;
    }

    /**
     * Adds a squad-builder card that shows only the frame for the given type; no player data is
     * bound.
     */
    public static void addSbCardImage(Activity activity, CardType cardType, ViewGroup container) {
        ViewGroup view = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.sb_card_opened, container, false);

        ImageView cardImage = view.findViewById(R.id.card_color);

        CardType.setSBCardImage(activity, cardImage, cardType);

        container.addView(view);
    }

    /**
     * Chooses the plain layout on API 28, for a rating below 90, or when the SHIMMEROUT setting is
     * on; otherwise it uses the sheen layout and gives its sheen image the card type's frame. For
     * example, a rating of 89 always gets the plain layout, while a rating of 92 on API 30 with
     * the setting off gets the sheen one.
     */
    private static ViewGroup inflatePackCardLayout(Activity activity, ViewGroup container, Card card) {
        ViewGroup layout;
        // The settings lookup casts to MainActivity, but the || short-circuit reaches it only when
        // the API level and rating checks both fail.
        if (Build.VERSION.SDK_INT == 28 || card.rating < 90 || ((MainActivity) activity).getAppComponent().getSettings().isEnabled("SHIMMEROUT")) {
            layout = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.pack_opener_card, container, false);
        } else {
            layout = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.pack_opener_card_with_sheen, container, false);
            ImageView sheen = layout.findViewById(R.id.sheen_card);
            CardType.setCardImage(activity, sheen, card.cardType);
        }
        return layout;
    }

    /**
     * Inflates an unattached squad-builder card and binds the Player to its front.
     */
    public static ViewGroup inflateSbCard(Activity activity, Player player, ViewGroup root) {
        ViewGroup view = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.sb_card, root, false);

        bindPlayerCard(activity, player, view, false);

        return view;
    }

    /**
     * A null player leaves the card empty, with the shield drawable as the frame's background. The
     * bias is set only when the inflater gave the view ConstraintLayout params, which happens when
     * root is a ConstraintLayout; a bias of 0.9 places the card near the far end of its horizontal
     * constraints.
     */
    public static ViewGroup inflateSbCardWithShield(Activity activity, Player player, ViewGroup root, SquadShieldType cardBackgroundType) {
        ViewGroup view = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.sb_card, root, false);

        if (player!=null) {
            bindPlayerCard(activity, player, view, true);
        } else {
            ImageView cardImage = view.findViewById(R.id.card_color);
            cardImage.setBackgroundResource(cardBackgroundType.getShieldResId());
        }

        if (view.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            p.horizontalBias = 0.9f;
            view.setLayoutParams(p);
        }

        return view;
    }

    /**
     * When disabled is set, the connector is hidden entirely. When highlighted, levels 3, 2 and 1
     * select their matching circle, and any other value, such as 0, a negative number or 4, falls
     * back to chem_circle0. When not highlighted, the wrong-chemistry circle is shown whatever the
     * level.
     */
    public static void setChemistryCircle(ImageView chemConnector, int level, boolean highlighted, boolean disabled) {
        if (disabled) {
            chemConnector.setVisibility(View.GONE);
        } else {
            chemConnector.setVisibility(View.VISIBLE);
            int image;
            if (highlighted) {
                if (level == 3) {
                    image = R.drawable.chem_circle3;
                } else if (level == 2) {
                    image = R.drawable.chem_circle2;
                } else if (level == 1) {
                    image = R.drawable.chem_circle1;
                } else {
                    image = R.drawable.chem_circle0;
                }
            } else {
                image = R.drawable.chem_circle_wrong;
            }
            chemConnector.setImageResource(image);
        }
    }

    /**
     * Empties a squad-builder card for reuse: texts are blanked and images and the chemistry
     * connector cleared. Then the frame for the given type is put back, so an empty slot still
     * shows its outline. Visibility and the face tag are left as they were.
     */
    public static void clearCardViews(Activity activity, CardType type, ViewGroup view) {
        TextView name = view.findViewById(R.id.name);
        TextView position = view.findViewById(R.id.position);
        TextView clubText = view.findViewById(R.id.club_text);
        TextView rating = view.findViewById(R.id.rating);
        ImageView face = view.findViewById(R.id.face);
        ImageView face2 = view.findViewById(R.id.face2);
        ImageView nation = view.findViewById(R.id.nation);
        ImageView cardImage = view.findViewById(R.id.card_color);
        ImageView club = view.findViewById(R.id.club);
        ImageView chemConn = view.findViewById(R.id.chemistry_image);

        // clear views
        name.setText("");
        position.setText("");
        clubText.setText("");
        rating.setText("");
        face.setImageDrawable(null);
        face2.setImageDrawable(null);
        nation.setImageDrawable(null);
        cardImage.setImageDrawable(null);
        club.setImageDrawable(null);
        chemConn.setImageResource(0);

        CardType.setSBCardImage(activity, cardImage, type);
    }

    /**
     * Opens the card dialog for a slot with three no-op callbacks.
     */
    public static void showCardDialog(MainActivity activity, Fragment parentFragment, int slot) {
        showCardDialogWithCallbacks(activity, parentFragment, slot, CardViewHelper::noOpOne, CardViewHelper::noOpTwo, CardViewHelper::noOpThree);
    }

    /**
     * Looks up the slot's PackOverrides from the card manager and builds the options menu with the
     * first two callbacks. It then turns on the locked, featured, promo, badged and new-card flags
     * and attaches onDismiss before showing the dialog full screen over the parent fragment, so
     * the menu is fully configured when it appears.
     */
    public static void showCardDialogWithCallbacks(MainActivity activity, Fragment parentFragment, int slot, Runnable callback, Runnable runnable1, Runnable onDismiss) {
        PackOverrides slotCard = activity.getAppComponent().getCardManager().getSlotById(slot);
        CardOptionsMenu dialog = new CardOptionsMenu(activity, slotCard, callback, runnable1);
        dialog.setLocked(true);
        dialog.setFeatured(true);
        dialog.setPromo(true);
        dialog.setBadged(true);
        dialog.setNewCard(true);

        dialog.setOnDismiss(onDismiss);

        FullScreenDialog.show(dialog, parentFragment);
    }

    /**
     * Both call sites pass isRegular() as the first argument, so a regular card never uses the
     * totw image, and the LEGEND type is excluded as well.
     */
    private static boolean shouldShowFace(boolean hideFace, CardType CardType) {
        return !hideFace && CardType != CardType.LEGEND;
    }

    /**
     * Loads players/<id>.png from the default Firebase Storage bucket into face2 with Glide, while
     * the local drawable stays in face as a placeholder until the image arrives.
     */
    private static void loadFaceImage(Activity activity, int playerId, ImageView face1, ImageView face2) {
        StorageReference ref = FirebaseStorage.getInstance().getReference().child("players/" + playerId + ".png");

        // Records which player the face view now belongs to; the listener checks this tag when the
        // image arrives.
        face1.setTag(playerId);

        com.bumptech.glide.Glide.with(activity).load(ref).listener(
                new RequestListener() {
                    // Returning false on failure lets Glide apply its normal failure handling, and
                    // face keeps the local drawable.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        return false;
                    }

                    // On success, if the tag still holds this player id, face is cleared and
                    // returning false lets Glide put the image into face2. If the view was rebound
                    // in the meantime, for example reset to tag 0 for a local-only card or tagged
                    // with another player, returning true tells Glide the result was handled, so
                    // face2 is left untouched.
                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // only clear the placeholder if the view still shows this player
                        if (face1.getTag() != null && face1.getTag() instanceof Integer && (Integer) face1.getTag() == playerId) {
                            face1.setImageDrawable(null);
                            return false;
                        }
                        return true;
                    }
                }).into(face2);
    }
}
