package app.evolutions;

import com.solvenix.smoqgames26.evolutions.EvolutionRequirement;

import java.lang.reflect.Type;

import yd.g_2;
import yd.h_2;
import yd.l_2;
import yd.n_2;
import yd.p_2;

/**
 * Each requirement is stored as an object with "type" (the fully qualified class name) and "data",
 * so subclasses can round-trip.
 */
public class EvolutionRequirementAdapter implements p_2, h_2 {

        @Override
        public EvolutionRequirement deserialize(yd.i_2 element, Type type, g_2 context) {
            l_2 jsonObject = element.c();
            String type2 = jsonObject.o("type").e();
            yd.i_2 element2 = jsonObject.o("data");
            try {
                // The stored class name is resolved by reflection, so renaming or moving a
                // requirement class makes existing saved data unreadable.
                return (EvolutionRequirement) context.b(element2, Class.forName(type2));
            } catch (ClassNotFoundException cnfe) {
                // An unknown class name is rethrown unchecked, and the whole read fails.
                throw new RuntimeException(cnfe);
            }
        }

        @Override
        public yd.i_2 a(Object src, Type type, yd.o_2 context) {
            return serializeRequirement((EvolutionRequirement) src, type, context);
        }

        public yd.i_2 serializeRequirement(EvolutionRequirement src, Type type, yd.o_2 context) {
            l_2 result = new l_2();
            result.m("type", new n_2(src.getClass().getName()));
            result.m("data", context.a(src));
            return result;
        }
    }
