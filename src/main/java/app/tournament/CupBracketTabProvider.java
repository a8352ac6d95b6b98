/*
 * Exposes a cup presenter as a swipeable tab page whose fragment is a CupBracketFragment. The
 * provider passes itself to that fragment as its TournamentProvider, so the fragment reads the
 * same presenter this object holds. Page-state queries are delegated to PageDefaults with this
 * page as the argument.
 */
package app.tournament;

import androidx.fragment.app.Fragment;

import app.core.MainActivity;

import com.solvenix.smoqgames26.ucl.CupMatchPresenter;

import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

public class CupBracketTabProvider
   implements TabPage, CupBracketFragment.TournamentProvider {
   private CupMatchPresenter tournament;
   private MainActivity context;

   public CupBracketTabProvider(CupMatchPresenter tournament, MainActivity context) {
      this.tournament = tournament;
      this.context = context;
   }

   @Override
   public boolean isSwipeable() {
      return true;
   }

   @Override
   public boolean isCurrent() {
      return PageDefaults.isCurrent(this);
   }

   @Override
   public boolean isVisibleToUser() {
      return PageDefaults.isVisibleToUser(this);
   }

   @Override
   public boolean isSameAs(TabPage p) {
      return PageDefaults.isSameAs(this, p);
   }

   @Override
   public Fragment createFragment() {
      // Each call builds a new fragment bound to this provider.
      return CupBracketFragment.newInstance(this);
   }

   @Override
   public CupMatchPresenter getTournament() {
      return this.tournament;
   }

   @Override
   public boolean isReady() {
      return PageDefaults.isReady(this);
   }
}
