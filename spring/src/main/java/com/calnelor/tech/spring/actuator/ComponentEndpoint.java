/*
 * Exposes a Spring Boot actuator endpoint with id component-metadata whose GET /components maps
 * every component the registry finds for kind BaseComponent to a DTO of name, kind and current
 * metadata.
 */
package com.calnelor.tech.spring.actuator;

import com.calnelor.tech.base.BaseComponent;
import com.calnelor.tech.base.BaseComponentRegistry;
import com.calnelor.tech.base.binding.OutputBinding;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.actuate.endpoint.web.annotation.RestControllerEndpoint;
import org.springframework.web.bind.annotation.GetMapping;

@RestControllerEndpoint(id = "component-metadata")
public class ComponentEndpoint {
    @Autowired
    private BaseComponentRegistry registry;

    @GetMapping("/components")
    public List<BaseComponentDTO> componentList() {
        return registry.findByKind(BaseComponent.class).stream()
                .map(baseComponent -> toBaseComponentDTO(baseComponent))
                .collect(Collectors.toList());
    }

    private BaseComponentDTO toBaseComponentDTO(BaseComponent baseComponent) {
        BaseComponentDTO baseComponentDTO = new BaseComponentDTO();
        baseComponentDTO.setName(baseComponent.name());
        baseComponentDTO.setType(baseComponent.kind());
        baseComponentDTO.setMetadata(baseComponent.currentMetadata());
        // Only output bindings get their operations listed; for other components the operations
        // field is left unset.
        if (baseComponent instanceof OutputBinding) {
            baseComponentDTO.setOperations(Arrays.asList(((OutputBinding)baseComponent).operations()));
        }
        return baseComponentDTO;
    }

}
