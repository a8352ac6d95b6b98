/*
 * Draws a sixteen-team knockout bracket from the presenter returned by a TournamentProvider.
 * setupContent binds the lines view and the background image, then defers populateBracket to a
 * layout listener on the root. populateBracket fills the first-round badges first. It then places
 * the winners of each later round into the next column's cells through setTeamBadge, and finally
 * fills the two champion slots through setChampion. Each round's pairings are also gathered into a
 * Lines object that CellIds.drawLines renders as connectors. When there is no knockout, only the
 * first-round labels are written.
 */
package app.tournament;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.BaseFragment;
import app.tournament2.CellIds;
import app.tournament2.Lines;
import app.tournament2.ScorePair;
import app.ui.ViewHelper;

import com.solvenix.smoqgames26.tournaments.LinesDrawerView;
import com.solvenix.smoqgames26.ucl.CupMatchPresenter;
import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

public class CupBracketFragment extends BaseFragment {
   /**
    * Assigned only in newInstance, which is how the fragment must be created; every bracket read
    * goes through this provider.
    */
   private CupBracketFragment.TournamentProvider tournamentProvider;
   private LinesDrawerView linesView;

   private void populateBracket() {
      Lines lines = new Lines();
      CupMatchPresenter tournament = this.tournamentProvider.getTournament();
      // Knockout branch: team indices 0..15 map onto eight first-round cells, two teams per cell.
      if(tournament.hasKnockout()) {
         int championId;
         for(championId = 0; championId < 16; ++championId) {
            boolean matchResult = tournament.isCurrentPlayer(championId);
            String e = tournament.getTeamName(championId);
            Drawable groupStandings = tournament.getTeamIcon(championId);
            this.setTeamBadge(championId, groupStandings, matchResult, e, CellIds.ROUND_ONE);
         }

         lines.quarterFinals = new ArrayList();

         // Quarter-final pairings 0..7 place a winner only when bothEligible holds, using the same
         // index in the ROUND_TWO cells, so the winners of pairings 0 and 1 share ROUND_TWO cell
         // 0.
         for(championId = 0; championId < 8; ++championId) {
            MatchPairing matchResult1 = tournament.getRoundData(championId);
            if(matchResult1 != null) {
               // The pairing goes into the connector data even when no winner is shown yet.
               lines.quarterFinals.add(new ScorePair(matchResult1));
               Team team;
               if(matchResult1.bothEligible()) {
                  team = matchResult1.best();
                  boolean e1 = tournament.isCurrentRound(team.id);
                  Drawable groupStandings1 = tournament.getTeamFlag(team.id);
                  this.setTeamBadge(championId, groupStandings1, e1, team.shortName, CellIds.ROUND_TWO);
               }
            }
         }

         lines.semiFinals = new ArrayList();

         for(championId = 0; championId < 4; ++championId) {
            MatchPairing matchResult2 = tournament.getRoundInfo(championId);
            if(matchResult2 != null) {
               lines.semiFinals.add(new ScorePair(matchResult2));
               Team team1;
               boolean winnerId3;
               if(matchResult2.bothEligible()) {
                  team1 = matchResult2.best();
                  winnerId3 = tournament.isCurrentRound(team1.id);
                  Drawable groupStandings2 = tournament.getTeamFlag(team1.id);
                  this.setTeamBadge(championId, groupStandings2, winnerId3, team1.shortName, CellIds.ROUND_THREE);
               }
            }
         }

         lines.finals = new ArrayList();

         // Only two final-side pairings exist, and their winners go to champion slots 0 and 1
         // rather than to a badge cell.
         for(championId = 0; championId < 2; ++championId) {
            MatchPairing matchResult3 = tournament.getRoundSlot(championId);
            if(matchResult3 != null) {
               lines.finals.add(new ScorePair(matchResult3));
               Team team2;
               boolean winnerId4;
               if(matchResult3.bothEligible()) {
                  team2 = matchResult3.best();
                  winnerId4 = tournament.isCurrentRound(team2.id);
                  Drawable groupStandings3 = tournament.getTeamFlag(team2.id);
                  this.setChampion(championId, groupStandings3, winnerId4, team2.name);
               }
            }
         }

         // The deciding match, if present, supplies the single finalMatch connector.
         MatchResult matchResult4 = tournament.getCurrentRoundInfo();
         if(matchResult4 != null) {
            lines.finalMatch = new ScorePair(matchResult4);
         }

         CellIds.drawLines(this.linesView, this.rootView, lines, 4, true);
         // Applause and confetti play on every call in which isGroupStage reports true, so each
         // refresh replays them.
         if(tournament.isGroupStage()) {
            this.playSound(R.raw.applause_win_season);
            this.showConfetti();
         }
      } else {
         CellIds.drawLines(this.linesView, this.rootView, lines, 0, true);

         // Without a knockout, each of the sixteen first-round slots shows the presenter's round
         // label as plain text with no badge.
         for(int championId1 = 0; championId1 < 16; ++championId1) {
            this.setTeamName(championId1, tournament.getRoundLabel(championId1));
         }
      }

   }

   /**
    * Marks the cell of pair i/2 as pressed and recolours the name. With currentRound false nothing
    * changes, so a cell pressed earlier is not cleared here.
    */
   private void highlightWinner(int i, boolean currentRound, int[] cellIds, TextView tv) {
      if(currentRound) {
         int pairId = i / 2;
         View cell = this.rootView.findViewById(cellIds[pairId]);
         cell.setPressed(true);
         int white = this.activity.getResources().getColor(R.color.PrimaryTextColor);
         tv.setTextColor(white);
      }

   }

   private void setTeamName(int i, String name) {
      // An even index takes the upper name and an odd index the lower one; index 3 writes name2 of
      // ROUND_ONE cell 1.
      int id = i % 2 == 0? R.id.name1:R.id.name2;
      int pairId = i / 2;
      ViewGroup cell2 = (ViewGroup)this.rootView.findViewById(CellIds.ROUND_ONE[pairId]);
      TextView nameTextView = (TextView)cell2.findViewById(id);
      nameTextView.setText(name);
   }

   private void setChampion(int championId, Drawable teamFlag, boolean currentRound, String name) {
      // Any championId other than 0 goes to the second champion slot.
      int cellId = championId == 0?R.id.champion1badge:R.id.champion2badge;
      RelativeLayout badge = (RelativeLayout)this.rootView.findViewById(cellId);
      int textId = championId == 0?R.id.champion1_name:R.id.champion2_name;
      TextView tv = (TextView)this.rootView.findViewById(textId);
      tv.setText(name);
      if(currentRound) {
         // The text colour changes only for currentRound; otherwise the layout's colour stays.
         int backgroundResId = ViewHelper.getColor(this.activity.getResources(), R.color.WCColorPrimary);
         tv.setTextColor(backgroundResId);
      }

      this.setBadgeImage(badge, teamFlag);
      // The versus image is set on each call, so it appears as soon as either champion slot is
      // filled.
      ImageView backgroundResId1 = (ImageView)this.rootView.findViewById(R.id.vs_image);
      backgroundResId1.setImageResource(R.drawable.vs_circle_mini);
   }

   private void refreshBracket() {
      this.populateBracket();
   }

   /**
    * The provider is kept by reference and queried on each refresh, so changes to its presenter
    * show on the next refresh.
    */
   public static Fragment newInstance(CupBracketFragment.TournamentProvider tournamentProvider) {
      CupBracketFragment fragment = new CupBracketFragment();
      fragment.tournamentProvider = tournamentProvider;
      return fragment;
   }

   @Override
   public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
      ViewGroup layout = (ViewGroup)inflater.inflate(R.layout.ucl_tournament_layout_new, container, false);
      return layout;
   }

   @Override
   protected void setupContent() {
      this.linesView = (LinesDrawerView)this.rootView.findViewById(R.id.links_view);
      ImageView imageView = (ImageView)this.rootView.findViewById(R.id.background);
      // The background comes from the presenter's config and is read once here; a refresh does not
      // update it.
      int resId = this.tournamentProvider.getTournament().getConfig().backgroundImage;
      imageView.setImageResource(resId);
      // The bracket is filled from the root's layout listener rather than directly. showConfetti
      // reads the confetti view's width, which Android reports as 0 before layout.
      this.addLayoutListenerToRoot(() -> {
         this.refreshBracket();
      });
   }

   @Override
   public void onStop() {
      super.onStop();
   }

   /**
    * Clearing the badge first keeps repeated refreshes from stacking images. Both sides are
    * MATCH_PARENT, so the image fills the badge.
    */
   private void setBadgeImage(RelativeLayout badge, Drawable icon) {
      ImageView im = new ImageView(this.activity);
      RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      im.setLayoutParams(lp);
      im.setImageDrawable(icon);
      badge.removeAllViews();
      badge.addView(im);
   }

   /**
    * Maps team index abbr to cell cellIds[abbr/2], using badge1/name1 for an even index and
    * badge2/name2 for an odd one; index 5 uses badge2 and name2 in cell 2.
    */
   private void setTeamBadge(int abbr, Drawable icon, boolean currentRound, String name, int[] cellIds) {
      RelativeLayout badgeLayout;
      int rlp;
      boolean pairId;
      if(abbr % 2 == 0) {
         rlp = R.id.badge1;
         pairId = true;
      } else {
         rlp = R.id.badge2;
         pairId = false;
      }

      int id = pairId?R.id.name1:R.id.name2;
      int pairId1 = abbr / 2;
      ViewGroup cell2 = (ViewGroup)this.rootView.findViewById(cellIds[pairId1]);
      badgeLayout = (RelativeLayout)cell2.findViewById(rlp);
      TextView nameTextView = (TextView)cell2.findViewById(id);
      this.setBadgeImage(badgeLayout, icon);
      // Names are cut to at most three characters: "Madrid" shows as "Mad", a two-letter name
      // stays whole, and a null name would throw.
      String abbr1 = name.substring(0, Math.min(name.length(), 3));
      nameTextView.setText(abbr1);
      this.highlightWinner(abbr, currentRound, cellIds, nameTextView);
   }

   private void showConfetti() {
      KonfettiView viewKonfetti = (KonfettiView)this.rootView.findViewById(R.id.viewKonfetti);
      // Particles start 50 px above the top edge and span 50 px past both sides. They move in any
      // direction at speed 1 to 5, live 2 s and fade out, streamed at 100 per second for 2.5 s.
      viewKonfetti.build().addColors(Color.parseColor("#eede88")).setDirection(0.0D, 359.0D).setSpeed(1.0F, 5.0F).setFadeOutEnabled(true).setTimeToLive(2000L).addShapes(Shape.CIRCLE)
            .addSizes(new Size(12, 5.0F)).setPosition(-50.0F, (float)viewKonfetti.getWidth() + 50.0F, -50.0F, -50.0F).streamFor(100, 2500L);
   }

   /**
    * Supplies the presenter at refresh time, so the fragment holds no presenter of its own.
    */
   public interface TournamentProvider {
      CupMatchPresenter getTournament();
   }
}
